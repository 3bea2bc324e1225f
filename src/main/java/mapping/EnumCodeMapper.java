package mapping;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;

import app.net2.EnumMappers;

/**
 * Reads back the codes that the statistics tables store: the state, roaming, data activity and
 * parsing method codes are stored as the buckets hold them, a negative (unset) code reads as 0;
 * the network generation is stored as its generation code.
 */
public class EnumCodeMapper {

    private static int code(int storedCode) {
        return Math.max(storedCode, 0);
    }

    public int toParsingMethod(int storedCode) {
        return code(storedCode);
    }

    public int toState(int storedCode) {
        return code(storedCode);
    }

    public int toRoaming(int storedCode) {
        return code(storedCode);
    }

    public int toDataActivity(int storedCode) {
        return code(storedCode);
    }

    public EQNetworkGeneration toNetworkGeneration(int storedCode) {
        return EnumMappers.NetworkGenerationMapper.toNetworkGeneration(storedCode);
    }
}
