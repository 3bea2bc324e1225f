/*
 * Persists one object of type T as JSON in a single file using Gson, and reads it back into a
 * class chosen by the caller. Every read and write uses the file fixed at construction; readFile
 * and writeFile handle the raw text, and read and write add the Gson conversion on top of them.
 */
package com.v3d.zalveren.internal.services.netstat;

import android.content.Context;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Provide simple JSON file storage
 */
public class JsonFileStore<T> {

    public final Gson gson;
    public final File file;

    public JsonFileStore(Context context, String storageFileName) {
        // Resolves the name against the app's private files directory, so the same name always
        // maps to the same file.
        this(new File(context.getFilesDir(), storageFileName));
    }

    public JsonFileStore(File storageFile) {
        file = storageFile;
        gson = new Gson();
    }

    /**
     * Returns null on any failure, including JSON that cannot be parsed; a missing file reads as
     * an empty string, which Gson also turns into null.
     */
    public <TT> TT read(Class<TT> clazz) throws IOException {
        try {
            String jsonString = readFile(file);
            return gson.fromJson(jsonString, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Each line is appended with a newline, so non-empty content always ends in one; a file that
     * does not exist yields an empty string rather than an error.
     */
    public final String readFile(File file) throws IOException {
        StringBuilder fileContents = new StringBuilder();
        if (file.exists()) {
            FileReader fileReader = null;
            BufferedReader reader = null;
            try {
                fileReader = new FileReader(file);
                reader = new BufferedReader(fileReader);
                String line;
                while ((line = reader.readLine()) != null) {
                    fileContents.append(line).append('\n');
                }
            } finally {
                if(reader != null) {
                    try {reader.close();} catch (IOException ignored) {}
                }
                if(fileReader != null) {
                    try {fileReader.close();} catch (IOException ignored) {}
                }
            }
        }
        return fileContents.toString();
    }

    public final void writeFile(File file, String data) throws IOException {
        FileWriter fileWriter = null;
        try {
            // FileWriter without append mode replaces any previous contents of the file.
            fileWriter = new FileWriter(file);
            fileWriter.write(data);
            fileWriter.close();
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public void write(T object) throws IOException {
        try {
            String jsonString = gson.toJson(object);
            writeFile(file, jsonString);
        } catch (Exception e) {
            // Every failure, including a Gson serialization error, is wrapped, so callers only
            // have to handle IOException.
            throw new IOException(e);
        }
    }

    /**
     * Deletes the storage file; if that fails, the file is scheduled for deletion on exit.
     */
    public boolean delete() {
        // The return value reports only this immediate attempt, so false is returned even when
        // deletion has been deferred.
        boolean ret = file.delete();
        if (!ret) {
            file.deleteOnExit();
        }
        return ret;
    }
}
