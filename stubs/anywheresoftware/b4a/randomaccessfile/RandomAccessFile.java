// Stand-in for the B4A RandomAccessFile: positioned reads/writes over a file or a byte array, with tagged object serialization and AES-GCM encryption.
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;
import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Objects are stored as [int length][byte compressed][payload]; encrypted objects as
 * [int length][16-byte salt][12-byte IV][AES-GCM ciphertext of the serialized object].
 */
public class RandomAccessFile {
    public long CurrentPosition;
    private java.io.RandomAccessFile file;
    private byte[] bytes;

    public void Initialize(String dir, String fileName, boolean readOnly) throws IOException {
        file = new java.io.RandomAccessFile(new java.io.File(dir, fileName), readOnly ? "r" : "rw");
        CurrentPosition = 0;
    }

    /**
     * littleEndian is ignored in this stub, so length prefixes and serialized numbers are always
     * big-endian (ByteBuffer's default order and DataOutputStream). The B4A library instead uses
     * little-endian order when this flag is true.
     */
    public void Initialize3(byte[] buffer, boolean littleEndian) {
        bytes = buffer;
        CurrentPosition = 0;
    }

    private void write(byte[] data, long position) throws IOException {
        if (file != null) { file.seek(position); file.write(data); }
        else System.arraycopy(data, 0, bytes, (int) position, data.length);
        CurrentPosition = position + data.length;
    }

    private byte[] read(int length, long position) throws IOException {
        byte[] data = new byte[length];
        ReadBytes(data, 0, length, position);
        return data;
    }

    public int ReadBytes(byte[] buffer, int start, int length, long position) throws IOException {
        if (file != null) { file.seek(position); file.readFully(buffer, start, length); }
        else System.arraycopy(bytes, (int) position, buffer, start, length);
        CurrentPosition = position + length;
        return length;
    }

    private int readInt(long position) throws IOException { return ByteBuffer.wrap(read(4, position)).getInt(); }

    private void writeBlock(byte[] body, long position) throws IOException {
        write(ByteBuffer.allocate(4 + body.length).putInt(body.length).put(body).array(), position);
    }

    public void WriteObject(Object o, boolean compress, long position) throws IOException {
        byte[] data = serialize(o);
        if (compress) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(b)) { d.write(data); }
            data = b.toByteArray();
        }
        byte[] body = new byte[data.length + 1];
        body[0] = (byte) (compress ? 1 : 0);
        System.arraycopy(data, 0, body, 1, data.length);
        writeBlock(body, position);
    }

    public Object ReadObject(long position) throws IOException {
        byte[] body = read(readInt(position), position + 4);
        byte[] data = java.util.Arrays.copyOfRange(body, 1, body.length);
        if (body[0] == 1) {
            try (InflaterInputStream in = new InflaterInputStream(new ByteArrayInputStream(data))) { data = in.readAllBytes(); }
        }
        return deserialize(data);
    }

    public void WriteEncryptedObject(Object o, String password, long position) throws Exception {
        byte[] salt = new byte[16], iv = new byte[12];
        SecureRandom r = new SecureRandom();
        r.nextBytes(salt);
        r.nextBytes(iv);
        byte[] enc = cipher(Cipher.ENCRYPT_MODE, password, salt, iv).doFinal(serialize(o));
        writeBlock(ByteBuffer.allocate(28 + enc.length).put(salt).put(iv).put(enc).array(), position);
    }

    /** Fails (AEADBadTagException) when the password is not the one used to write. */
    public Object ReadEncryptedObject(String password, long position) throws Exception {
        byte[] body = read(readInt(position), position + 4);
        byte[] salt = java.util.Arrays.copyOfRange(body, 0, 16), iv = java.util.Arrays.copyOfRange(body, 16, 28);
        return deserialize(cipher(Cipher.DECRYPT_MODE, password, salt, iv).doFinal(body, 28, body.length - 28));
    }

    private static Cipher cipher(int mode, String password, byte[] salt, byte[] iv) throws Exception {
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 128)).getEncoded();
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        c.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        return c;
    }

    public void Flush() throws IOException { if (file != null) file.getFD().sync(); }

    public void Close() throws IOException { if (file != null) file.close(); }

    // ---- tagged serialization ----
    private static byte[] serialize(Object o) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        writeValue(new DataOutputStream(b), o);
        return b.toByteArray();
    }

    private static Object deserialize(byte[] data) throws IOException {
        return readValue(new DataInputStream(new ByteArrayInputStream(data)));
    }

    private static void writeValue(DataOutputStream out, Object o) throws IOException {
        if (o instanceof List) o = ((List) o).getObject();
        else if (o instanceof Map) o = ((Map) o).getObject();
        if (o == null) out.writeByte(0);
        else if (o instanceof String) {
            byte[] s = ((String) o).getBytes(StandardCharsets.UTF_8);
            out.writeByte(1); out.writeInt(s.length); out.write(s);
        } else if (o instanceof Integer) { out.writeByte(2); out.writeInt((Integer) o); }
        else if (o instanceof Long) { out.writeByte(3); out.writeLong((Long) o); }
        else if (o instanceof Double) { out.writeByte(4); out.writeDouble((Double) o); }
        else if (o instanceof Float) { out.writeByte(5); out.writeFloat((Float) o); }
        else if (o instanceof Boolean) { out.writeByte(6); out.writeBoolean((Boolean) o); }
        else if (o instanceof Byte) { out.writeByte(7); out.writeByte((Byte) o); }
        else if (o instanceof Short) { out.writeByte(8); out.writeShort((Short) o); }
        else if (o instanceof byte[]) {
            byte[] a = (byte[]) o;
            out.writeByte(9); out.writeInt(a.length); out.write(a);
        } else if (o instanceof java.util.List) {
            java.util.List<?> l = (java.util.List<?>) o;
            out.writeByte(10); out.writeInt(l.size());
            for (Object x : l) writeValue(out, x);
        } else if (o instanceof java.util.Map) {
            java.util.Map<?, ?> m = (java.util.Map<?, ?>) o;
            out.writeByte(11); out.writeInt(m.size());
            for (java.util.Map.Entry<?, ?> e : m.entrySet()) { writeValue(out, e.getKey()); writeValue(out, e.getValue()); }
        } else throw new IOException("Cannot serialize type: " + o.getClass().getName());
    }

    private static Object readValue(DataInputStream in) throws IOException {
        switch (in.readByte()) {
            case 0: return null;
            case 1: { byte[] s = new byte[in.readInt()]; in.readFully(s); return new String(s, StandardCharsets.UTF_8); }
            case 2: return in.readInt();
            case 3: return in.readLong();
            case 4: return in.readDouble();
            case 5: return in.readFloat();
            case 6: return in.readBoolean();
            case 7: return in.readByte();
            case 8: return in.readShort();
            case 9: { byte[] a = new byte[in.readInt()]; in.readFully(a); return a; }
            case 10: {
                int n = in.readInt();
                ArrayList<Object> l = new ArrayList<>(n);
                for (int i = 0; i < n; i++) l.add(readValue(in));
                return l;
            }
            case 11: {
                int n = in.readInt();
                Map.MyMap m = new Map.MyMap();
                for (int i = 0; i < n; i++) m.put(readValue(in), readValue(in));
                return m;
            }
            default: throw new IOException("Corrupted object data");
        }
    }
}
