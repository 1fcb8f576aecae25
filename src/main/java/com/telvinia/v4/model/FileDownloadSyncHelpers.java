/*
 * Downloads a file from a URL into a folder on external storage, extracts it as a zip into a
 * second folder, then deletes the downloaded archive. Extraction checks each entry's canonical
 * path against the destination before writing it. Two JSON readers load a list from a file. The
 * TypeReference version returns null on failure, and the Class version reads the array one element
 * at a time and throws on failure. downloadFile and unzip print their exceptions instead of
 * rethrowing them.
 */
package com.telvinia.v4.model;

import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.jetbrains.annotations.NotNull;

public class FileDownloadSyncHelpers {
    public static void downloadFile(final String fileurl, final String filename) {
        try {
            final URL url = new URL(fileurl);
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            int bufferlength = 0;
            final URLConnection urlConnection = url.openConnection();
            // The archive goes under the external storage root. The result of mkdirs is only
            // logged, so a failed creation shows up later when the output stream is opened.
            final String unzipDirPath = Environment.getExternalStorageDirectory().toString() + "/snapZipDownloads";
            final File unzipDownloadDirectory = new File(unzipDirPath);
            if (!unzipDownloadDirectory.exists()) {
                Log.d("Dir creation", String.valueOf(unzipDownloadDirectory.mkdirs()));
            }
            final File outputFile = new File(unzipDownloadDirectory, filename);
            if (!outputFile.exists()) {
                Log.d("Output file creation", String.valueOf(outputFile.createNewFile()));
            }
            // Opening a FileOutputStream truncates an existing file of the same name, so a
            // repeated download replaces the earlier archive.
            fileOutputStream = new FileOutputStream(outputFile);
            try {
                inputStream = urlConnection.getInputStream();
                // content length is -1 or 0 when the server does not report it
                int contentLength = urlConnection.getContentLength();
                // For example, a reported length of 3000 gives a 3000-byte buffer, while 1,000,000
                // or an unknown length gives 8192.
                byte[] buffer = new byte[contentLength > 0 ? Math.min(contentLength, 8192) : 8192];
                while ((bufferlength = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, bufferlength);
                }
            } finally {
                // The nested finally closes the input stream even when closing the output stream
                // throws.
                try {
                    fileOutputStream.close();
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                }
            }
            final String outputFileAbsolutePath = outputFile.getAbsolutePath();
            String extractedFilesDebugPath = Environment.getExternalStorageDirectory().toString() + "/snapDownloads";
            // Runs only after both streams are closed, so the whole archive is on disk. The delete
            // that follows still runs if extraction failed, because unzip catches its own
            // exceptions.
            unzip(outputFileAbsolutePath, extractedFilesDebugPath);
            Log.d("Output file deleted", String.valueOf(outputFile.delete()));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Canonical paths resolve "..". For a destination /sd/out, the entry "../x" resolves to /sd/x
     * and throws. The appended separator keeps /sd/outside from passing as a child of /sd/out.
     */
    private static void ensureZipPathSafety(final File outputFile, final String destDirectory) throws Exception {
        String destDirCanonicalPath = (new File(destDirectory)).getCanonicalPath();
        String outputFilePath = outputFile.getCanonicalPath();
        if (!outputFilePath.equals(destDirCanonicalPath)
                && !outputFilePath.startsWith(destDirCanonicalPath + File.separator)) {
            throw new Exception(String.format("Found Zip Path Traversal Vulnerability with %s", outputFilePath));
        }
    }

    /**
     * Unknown JSON properties are ignored. Any read or mapping failure is printed and null is
     * returned.
     */
    public static <T> List<T> getListFromJSON(File file, TypeReference<List<T>> typeReference) {
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.configure(
                    DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            return objectMapper.readValue(file, typeReference);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * "123_abc" gives 123 and "456" gives 456. A non-numeric prefix, or an empty one such as in
     * "_x", throws NumberFormatException.
     */
    public static long getProduct_code(@NotNull String value) {
        long productCode;
        if (value.contains("_")) {
            String codePart = value.substring(0, value.indexOf("_"));
            productCode = Long.parseLong(codePart);
        } else {
            productCode = Long.parseLong(value);
        }

        return productCode;
    }

    // unzip files
    public static void unzip(String zipFilePath, String destDirectory) {
        try(FileInputStream fileInputStream = new FileInputStream(zipFilePath);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream) ;
            ZipInputStream zipInputStream = new ZipInputStream(bufferedInputStream) ){
            ZipEntry entry;
            // get the zip file content
            byte[] buffer = new byte[65536];
            while ((entry = zipInputStream.getNextEntry()) != null) {

                File newFile = new File(destDirectory, entry.getName());
                // Runs before anything is created for the entry. A failing entry stops the whole
                // extraction through the outer catch, and entries written earlier stay on disk.
                ensureZipPathSafety(newFile, destDirectory);
                if (newFile.getParentFile() != null && !newFile.getParentFile().exists()) {
                    Log.d("Parent dir creation", String.valueOf(newFile.getParentFile().mkdirs()));
                }
                if (!entry.isDirectory() && !newFile.exists()) {
                    Log.d("Creating new file", String.valueOf(newFile.createNewFile()));
                }
                // A file entry needs its parent directory and a directory entry needs itself.
                // Either one failing to exist or be created aborts extraction.
                File dir = entry.isDirectory() ? newFile : newFile.getParentFile();
                if (!dir.isDirectory() && !dir.mkdirs())
                    throw new FileNotFoundException("Failed to ensure directory: " +
                            dir.getAbsolutePath());
                if (entry.isDirectory())
                    continue;
                // Each read returns only the current entry's bytes, with -1 at the entry's end.
                // The 64 KB buffer is reused across entries, and existing files are overwritten.
                try (FileOutputStream fos = new FileOutputStream(newFile);) {
                    int read = 0;
                    while ((read = zipInputStream.read(buffer)) != -1) {
                        fos.write(buffer, 0, read);

                    }
                }
            }
            // close the ZipInputStream
            zipInputStream.close();
            System.out.println("Unzip Complete");

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Never returns null. A file that can't be read or parsed throws, so that the step reading it fails.
     */
    public static <T> List<T> getListFromJSON(final File file, Class<T> clazz) {
        List<T> li = new ArrayList<>();
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

            // Below Android O, the whole list is read first. If that fails, the error is printed
            // and the streaming parse below retries without JavaTimeModule.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                try {
                    return  objectMapper.readValue(file, objectMapper.getTypeFactory().constructCollectionType(ArrayList.class, clazz));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                objectMapper.registerModule(new JavaTimeModule());
            }
            try (JsonParser jParser = objectMapper.getFactory().createParser(file)) {
                // A non-array top level throws here, and the outer catch wraps it.
                if (jParser.nextToken() != JsonToken.START_ARRAY) {
                    throw new IllegalStateException("Expected content to be an array");
                }
                // readValue consumes one whole element, so nextToken moves to the next element or
                // to END_ARRAY. An empty array yields an empty list.
                while (jParser.nextToken() != JsonToken.END_ARRAY) {
                    T t = objectMapper.readValue(jParser, clazz);
                    li.add(t);
                }
            }
        }catch (Exception exception) {
            throw new RuntimeException(exception);
        }
        return li;
    }
}
