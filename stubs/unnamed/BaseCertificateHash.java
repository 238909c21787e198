// Stands in for Play services' certificate hash over given bytes: the bytes are kept as given.
package unnamed;

public class BaseCertificateHash extends CertificateHash {
    public byte[] bytes;

    // No certificate given: the 25 zero bytes that short data is padded to.
    public BaseCertificateHash() {
        this(new byte[25]);
    }

    public BaseCertificateHash(byte[] bytes) {
        super(bytes);
        this.bytes = bytes;
    }

    @Override
    public byte[] getBytes() {
        return bytes;
    }
}
