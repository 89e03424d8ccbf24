/*
 * Stand-in for the app's servers, for runs and tests on this machine only. It builds the files the app
 * downloads, from the server's data, in the format the app's download code reads:
 * - page images: small solid-colour JPEG/PNG placeholders (a darker band marks the page number);
 * - a document's pages: a zip of 001.jpg, 002.jpg... encrypted whole with AES/CBC/PKCS5Padding
 *   (HighQualityDownloadManager: FileManager.downloadDecryptedFile, then Cryptor.unzip);
 * - a document's thumbnails: a plain zip whose entries are each AES/CBC encrypted
 *   (ThumbnailImageFileManager.decodeImage);
 * - a book's old-style thumbnails: thumb/0001.jpg... zipped, then encrypted whole (OldThumbnailDownloadManager);
 * - story pages: each page AES/CBC encrypted (StoryViewerManager.decryptImageStream);
 * - waiting comics: a plain zip of PNG frames (WaitingComicManager).
 * The AES key travels as "base64(key),base64(iv)" (Cryptor.KeyIvPair), encrypted with the app's RSA public
 * key (RSA/ECB/PKCS1Padding, Cryptor.decryptWithPrivateKey) and Base64 encoded. Zips carry no zip password:
 * zip4j extracts unencrypted entries whatever password the app sets.
 */
package stub.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

final class Packager {

    static final int PAGE_WIDTH = 300;
    static final int PAGE_HEIGHT = 426;
    static final int THUMB_WIDTH = 75;
    static final int THUMB_HEIGHT = 106;

    /** A key as the app reads it ("base64Key,base64Iv") and the cipher it stands for. */
    static final class AesKey {
        final byte[] key;
        final byte[] iv;

        AesKey(byte[] key, byte[] iv) {
            this.key = key;
            this.iv = iv;
        }

        String text() {
            return Base64.getEncoder().encodeToString(key) + "," + Base64.getEncoder().encodeToString(iv);
        }

        byte[] encrypt(byte[] plain) {
            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
                return cipher.doFinal(plain);
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private final byte[] secret;

    Packager(String secret) {
        this.secret = secret.getBytes(StandardCharsets.UTF_8);
    }

    byte[] hmac(String algorithm, String text) {
        try {
            Mac mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(secret, algorithm));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A short stable key for ids, e.g. access keys: the same data gives the same keys on every run. */
    String stableKey(String prefix, String name) {
        byte[] digest = hmac("HmacSHA256", prefix + ":" + name);
        StringBuilder text = new StringBuilder(prefix);
        for (int i = 0; i < 12; i++) {
            text.append(String.format("%02x", digest[i]));
        }
        return text.toString();
    }

    /** S3-style signature of a download path and its expiry (epoch seconds), URL-safe. */
    String sign(String path, long expires) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(hmac("HmacSHA1", path + "\n" + expires));
    }

    /**
     * The AES key of a file, derived from its id. Variant n exists because the app reads downloads through
     * interceptors that decode the body as text: OkHttp would take a leading byte-order mark as a charset,
     * so a variant is chosen whose ciphertexts start with none.
     */
    AesKey key(String fileId, int variant) {
        byte[] material = hmac("HmacSHA256", "aes:" + fileId + ":" + variant);
        return new AesKey(Arrays.copyOfRange(material, 0, 16), Arrays.copyOfRange(material, 16, 32));
    }

    static boolean startsWithBom(byte[] bytes) {
        if (bytes.length >= 3 && (bytes[0] & 0xff) == 0xef && (bytes[1] & 0xff) == 0xbb && (bytes[2] & 0xff) == 0xbf) {
            return true;
        }
        return bytes.length >= 2 && (((bytes[0] & 0xff) == 0xfe && (bytes[1] & 0xff) == 0xff)
                || ((bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xfe));
    }

    static String rsaEncrypt(byte[] publicKeyX509, String text) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKeyX509));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw Http.fail(400, ErrorCodes.NO_PUBLIC_KEY, "the registered public key is not an RSA key.");
        }
    }

    /** A solid-colour page; a darker band whose height grows with the page number tells pages apart. */
    static BufferedImage page(int width, int height, Color color, int number, int count) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        if (count > 0) {
            g.setColor(color.darker());
            int band = Math.max(1, height * number / (count + 1));
            g.fillRect(0, height - band, width / 8, band);
        }
        g.dispose();
        return image;
    }

    static byte[] encode(BufferedImage image, String format) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (!ImageIO.write(image, format, out)) {
                throw new IllegalStateException("no ImageIO writer for " + format);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static byte[] jpeg(int width, int height, Color color, int number, int count) {
        return encode(page(width, height, color, number, count), "jpg");
    }

    static byte[] png(int width, int height, Color color, int number, int count) {
        return encode(page(width, height, color, number, count), "png");
    }

    /** A zip of STORED entries, in the given order, with sizes and CRCs in the local headers. */
    static byte[] zip(Map<String, byte[]> entries) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
                    byte[] data = entry.getValue();
                    ZipEntry zipEntry = new ZipEntry(entry.getKey());
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    zipEntry.setMethod(ZipEntry.STORED);
                    zipEntry.setSize(data.length);
                    zipEntry.setCompressedSize(data.length);
                    zipEntry.setCrc(crc.getValue());
                    zip.putNextEntry(zipEntry);
                    zip.write(data);
                    zip.closeEntry();
                }
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A built download: its bytes and the key the app must be given for them (null when plain). */
    static final class Built {
        final byte[] bytes;
        final AesKey key;

        Built(byte[] bytes, AesKey key) {
            this.bytes = bytes;
            this.key = key;
        }
    }

    /** The whole zip encrypted with one key. */
    Built encryptedZip(String fileId, Map<String, byte[]> entries) {
        byte[] zip = zip(entries);
        for (int variant = 0; ; variant++) {
            AesKey key = key(fileId, variant);
            byte[] encrypted = key.encrypt(zip);
            if (!startsWithBom(encrypted)) {
                return new Built(encrypted, key);
            }
        }
    }

    /** A plain zip whose entries are each encrypted with one key. */
    Built zipOfEncrypted(String fileId, Map<String, byte[]> entries) {
        AesKey key = key(fileId, 0);
        Map<String, byte[]> encrypted = new LinkedHashMap<>();
        entries.forEach((name, data) -> encrypted.put(name, key.encrypt(data)));
        return new Built(zip(encrypted), key);
    }

    /** Pages each encrypted with one key, which no page's ciphertext starts with a byte-order mark under. */
    List<byte[]> encryptPages(String fileId, List<byte[]> pages, AesKey[] keyOut) {
        for (int variant = 0; ; variant++) {
            AesKey key = key(fileId, variant);
            List<byte[]> encrypted = pages.stream().map(key::encrypt).toList();
            if (encrypted.stream().noneMatch(Packager::startsWithBom)) {
                keyOut[0] = key;
                return encrypted;
            }
        }
    }
}
