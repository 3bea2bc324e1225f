/*
 * Reads and writes KpiBundle protobuf messages through the Wire-generated ADAPTER. Deserialize
 * decodes a whole bundle from a file stream, and serialize encodes one into an in-memory byte
 * stream.
 */
package com.v3d.zalveren.internal.kpi.proto.serial;

import com.squareup.wire.Message;

import fr.v3d.model.proto.KpiBundle;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class ProtoSerializer implements Serializer {

    @Override
    public Message deserialize(FileInputStream fileInputStream) throws IOException {
        return KpiBundle.ADAPTER.decode(fileInputStream);
    }

    @Override
    public void serialize(KpiBundle kpiBundle, ByteArrayOutputStream baout) throws IOException {
        KpiBundle.ADAPTER.encode(baout, kpiBundle);
    }

}
