// Stands in for Play services' HexDumpUtils: a hex dump, 16 bytes a line after the offset. Its one
// caller asks for no text column (withText false).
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
            sb.append('\n');
        }
        return sb.toString();
    }
}
