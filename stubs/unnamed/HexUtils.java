// Stands in for Play services' HexDumpUtils: a hex dump, 16 bytes a line after the offset,
// with the printable characters at the end of each line when withText is set.
package unnamed;

public final class HexUtils {

    public static String toHexString(byte[] data, int offset, int length, boolean withText) {
        StringBuilder sb = new StringBuilder();
        for (int line = offset; line < offset + length; line += 16) {
            int end = Math.min(line + 16, offset + length);
            sb.append(String.format("%04X:", line));
            for (int i = line; i < end; i++) {
                sb.append(String.format(" %02X", data[i] & 0xff));
            }
            if (withText) {
                sb.append("  ");
                for (int i = line; i < end; i++) {
                    char c = (char) (data[i] & 0xff);
                    sb.append(c >= ' ' && c < 0x7f ? c : '.');
                }
            }
            sb.append('\n');
        }
        return sb.toString();
    }
}
