package com.v3d.zalveren.internal.kpi.proto.serial;

import com.squareup.wire.Message;

import fr.v3d.model.proto.KpiBundle;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Interface to implement to represent a protobuf serializer of data read / write
 *
 */
public interface Serializer {

    /**
     * Deserialize the file given in input to an object readable by protobuf
     *
     * @param fileInputStream : file to deserialize in object readable by protobuf
     * @return a protobuf data read from input file
     * @throws IOException
     */
    Message deserialize (FileInputStream fileInputStream) throws IOException;


    /**
     * Serialize the given protobuf object to the given output stream
     *
     * @param protobufObject : protobuf object to translate
     * @param outputStream : stream to write the serialized object to
     * @throws IOException
     */
    void serialize (KpiBundle protobufObject, ByteArrayOutputStream outputStream) throws IOException;

}
