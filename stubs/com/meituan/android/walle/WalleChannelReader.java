package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Stand-in for com.meituan.android.walle's WalleChannelReader (not served): reads the channel
 * that the packer writes into the installed APK's signing block (id 0x71777777, a JSON object
 * with "channel"). Null when the APK has no signing block or no channel.
 */
public class WalleChannelReader {

    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final String BLOCK_MAGIC = "APK Sig Block 42";

    public static String getChannel(Context context) {
        try {
            File apk = new File(context.getApplicationInfo().sourceDir);
            RandomAccessFile file = new RandomAccessFile(apk, "r");
            try {
                ByteBuffer block = readSigningBlock(file);
                while (block != null && block.remaining() >= 12) {
                    long length = block.getLong();
                    int id = block.getInt();
                    byte[] value = new byte[(int) length - 4];
                    block.get(value);
                    if (id == CHANNEL_BLOCK_ID) {
                        return new JSONObject(new String(value, "UTF-8")).optString("channel", null);
                    }
                }
            } finally {
                file.close();
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * The signing block sits just before the central directory, which the end-of-central-directory
     * record (the last 22 bytes of a comment-less zip) points to. Returns its ID-value pairs.
     */
    private static ByteBuffer readSigningBlock(RandomAccessFile file) throws Exception {
        ByteBuffer eocd = read(file, file.length() - 22, 22);
        if (eocd.getInt(0) != 0x06054b50) return null;
        long centralDirOffset = eocd.getInt(16) & 0xffffffffL;
        ByteBuffer footer = read(file, centralDirOffset - 24, 24);
        byte[] magic = new byte[16];
        footer.position(8);
        footer.get(magic);
        if (!BLOCK_MAGIC.equals(new String(magic, "US-ASCII"))) return null;
        long blockSize = footer.getLong(0);
        return read(file, centralDirOffset - blockSize, (int) blockSize - 24);
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int length) throws Exception {
        byte[] bytes = new byte[length];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
