// Stand-in for the PPScale SDK's connected-scale record: what the scale in range tells about itself.
package unnamed;

public class DeviceSession {
    private final String name;
    private final String address;
    private final String scaleType;
    private final int deviceType;
    /** The SN a Wi-Fi scale registers under on the server, as the run or test gives it. */
    private String sn;

    public DeviceSession(String name, String address, String scaleType, int deviceType) {
        this.name = name;
        this.address = address;
        this.scaleType = scaleType;
        this.deviceType = deviceType;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getScaleType() {
        return scaleType;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
