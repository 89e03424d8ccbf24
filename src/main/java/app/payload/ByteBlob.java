/*
 * Holds a byte array and a separate size value; the size is stored as given, not taken from the
 * array length.
 */
package app.payload;

public class ByteBlob {
    private int size;
    private byte[] data;

    public ByteBlob(int size, byte[] data) {
        this.size = size;
        this.data = data;
    }

    public byte[] getData() {
        return this.data;
    }

    public int getSize() {
        return this.size;
    }
}
