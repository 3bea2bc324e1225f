package fr.v3d.model.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

/**
 * Wire protobuf message of the KPI upload, with the optional fields the engine reads and writes;
 * tags run from 1 in declaration order and must stay matched in encode, decode and encodedSize.
 */
public final class Voice extends Message<Voice, Voice.Builder> {
  public static final ProtoAdapter<Voice> ADAPTER = new ProtoAdapter_Voice();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value terminaison_id;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value vsc_code;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue terminaison_codemsg;

  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value voice_type_id;

  @WireField(
      tag = 5,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue pnum;

  @WireField(
      tag = 6,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value shortcode;

  @WireField(
      tag = 7,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value dialing_time;

  @WireField(
      tag = 8,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value establishing_time;

  @WireField(
      tag = 9,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value ringing_time;

  @WireField(
      tag = 10,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value connecting_time;

  @WireField(
      tag = 11,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value speech_time;

  @WireField(
      tag = 12,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value release_time;

  @WireField(
      tag = 13,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value setup_time;

  @WireField(
      tag = 14,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value VO_008;

  @WireField(
      tag = 15,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value hangup_time;

  @WireField(
      tag = 16,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value VO_011;

  @WireField(
      tag = 17,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value VO_016;

  @WireField(
      tag = 18,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value multi_rab;

  @WireField(
      tag = 19,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value speech_time_ms;

  @WireField(
      tag = 20,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value voice_out_session_time;

  @WireField(
      tag = 21,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value voice_out_network_time;

  @WireField(
      tag = 22,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value voice_out_network_released_time;

  @WireField(
      tag = 23,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value voice_out_remote_activity_time;

  @WireField(
      tag = 24,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value voice_out_remote_released_activity_time;

  @WireField(
      tag = 25,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value voice_in_hangup_time;

  @WireField(
      tag = 26,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value voice_in_session_time;

  @WireField(
      tag = 27,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value voice_in_remote_activity_time;

  @WireField(
      tag = 28,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value voice_in_remote_released_activity_time;

  @WireField(
      tag = 29,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value voice_connected_time;

  @WireField(
      tag = 30,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value voice_type;

  @WireField(
      tag = 31,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value csfb_time;

  @WireField(
      tag = 32,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value fastreturn_time;

  @WireField(
      tag = 33,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value hands_free_status;

  @WireField(
      tag = 34,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value double_call_detected;

  public Voice(Int32Value terminaison_id, Int32Value vsc_code, StringValue terminaison_codemsg, Int32Value voice_type_id, StringValue pnum, Int32Value shortcode, Int64Value dialing_time, Int64Value establishing_time, Int64Value ringing_time, Int64Value connecting_time, Int64Value speech_time, Int64Value release_time, Int64Value setup_time, Int64Value VO_008, Int64Value hangup_time, Int64Value VO_011, Int64Value VO_016, Int32Value multi_rab, Int64Value speech_time_ms, Int64Value voice_out_session_time, Int64Value voice_out_network_time, Int64Value voice_out_network_released_time, Int64Value voice_out_remote_activity_time, Int64Value voice_out_remote_released_activity_time, Int64Value voice_in_hangup_time, Int64Value voice_in_session_time, Int64Value voice_in_remote_activity_time, Int64Value voice_in_remote_released_activity_time, Int64Value voice_connected_time, Int32Value voice_type, Int64Value csfb_time, Int64Value fastreturn_time, Int32Value hands_free_status, Int32Value double_call_detected) {
    this(terminaison_id, vsc_code, terminaison_codemsg, voice_type_id, pnum, shortcode, dialing_time, establishing_time, ringing_time, connecting_time, speech_time, release_time, setup_time, VO_008, hangup_time, VO_011, VO_016, multi_rab, speech_time_ms, voice_out_session_time, voice_out_network_time, voice_out_network_released_time, voice_out_remote_activity_time, voice_out_remote_released_activity_time, voice_in_hangup_time, voice_in_session_time, voice_in_remote_activity_time, voice_in_remote_released_activity_time, voice_connected_time, voice_type, csfb_time, fastreturn_time, hands_free_status, double_call_detected, ByteString.EMPTY);
  }

  public Voice(Int32Value terminaison_id, Int32Value vsc_code, StringValue terminaison_codemsg, Int32Value voice_type_id, StringValue pnum, Int32Value shortcode, Int64Value dialing_time, Int64Value establishing_time, Int64Value ringing_time, Int64Value connecting_time, Int64Value speech_time, Int64Value release_time, Int64Value setup_time, Int64Value VO_008, Int64Value hangup_time, Int64Value VO_011, Int64Value VO_016, Int32Value multi_rab, Int64Value speech_time_ms, Int64Value voice_out_session_time, Int64Value voice_out_network_time, Int64Value voice_out_network_released_time, Int64Value voice_out_remote_activity_time, Int64Value voice_out_remote_released_activity_time, Int64Value voice_in_hangup_time, Int64Value voice_in_session_time, Int64Value voice_in_remote_activity_time, Int64Value voice_in_remote_released_activity_time, Int64Value voice_connected_time, Int32Value voice_type, Int64Value csfb_time, Int64Value fastreturn_time, Int32Value hands_free_status, Int32Value double_call_detected, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.terminaison_id = terminaison_id;
    this.vsc_code = vsc_code;
    this.terminaison_codemsg = terminaison_codemsg;
    this.voice_type_id = voice_type_id;
    this.pnum = pnum;
    this.shortcode = shortcode;
    this.dialing_time = dialing_time;
    this.establishing_time = establishing_time;
    this.ringing_time = ringing_time;
    this.connecting_time = connecting_time;
    this.speech_time = speech_time;
    this.release_time = release_time;
    this.setup_time = setup_time;
    this.VO_008 = VO_008;
    this.hangup_time = hangup_time;
    this.VO_011 = VO_011;
    this.VO_016 = VO_016;
    this.multi_rab = multi_rab;
    this.speech_time_ms = speech_time_ms;
    this.voice_out_session_time = voice_out_session_time;
    this.voice_out_network_time = voice_out_network_time;
    this.voice_out_network_released_time = voice_out_network_released_time;
    this.voice_out_remote_activity_time = voice_out_remote_activity_time;
    this.voice_out_remote_released_activity_time = voice_out_remote_released_activity_time;
    this.voice_in_hangup_time = voice_in_hangup_time;
    this.voice_in_session_time = voice_in_session_time;
    this.voice_in_remote_activity_time = voice_in_remote_activity_time;
    this.voice_in_remote_released_activity_time = voice_in_remote_released_activity_time;
    this.voice_connected_time = voice_connected_time;
    this.voice_type = voice_type;
    this.csfb_time = csfb_time;
    this.fastreturn_time = fastreturn_time;
    this.hands_free_status = hands_free_status;
    this.double_call_detected = double_call_detected;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.terminaison_id = terminaison_id;
    builder.vsc_code = vsc_code;
    builder.terminaison_codemsg = terminaison_codemsg;
    builder.voice_type_id = voice_type_id;
    builder.pnum = pnum;
    builder.shortcode = shortcode;
    builder.dialing_time = dialing_time;
    builder.establishing_time = establishing_time;
    builder.ringing_time = ringing_time;
    builder.connecting_time = connecting_time;
    builder.speech_time = speech_time;
    builder.release_time = release_time;
    builder.setup_time = setup_time;
    builder.VO_008 = VO_008;
    builder.hangup_time = hangup_time;
    builder.VO_011 = VO_011;
    builder.VO_016 = VO_016;
    builder.multi_rab = multi_rab;
    builder.speech_time_ms = speech_time_ms;
    builder.voice_out_session_time = voice_out_session_time;
    builder.voice_out_network_time = voice_out_network_time;
    builder.voice_out_network_released_time = voice_out_network_released_time;
    builder.voice_out_remote_activity_time = voice_out_remote_activity_time;
    builder.voice_out_remote_released_activity_time = voice_out_remote_released_activity_time;
    builder.voice_in_hangup_time = voice_in_hangup_time;
    builder.voice_in_session_time = voice_in_session_time;
    builder.voice_in_remote_activity_time = voice_in_remote_activity_time;
    builder.voice_in_remote_released_activity_time = voice_in_remote_released_activity_time;
    builder.voice_connected_time = voice_connected_time;
    builder.voice_type = voice_type;
    builder.csfb_time = csfb_time;
    builder.fastreturn_time = fastreturn_time;
    builder.hands_free_status = hands_free_status;
    builder.double_call_detected = double_call_detected;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof Voice)) {
      return false;
    }
    Voice o = (Voice) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(terminaison_id, o.terminaison_id)
        && Internal.equals(vsc_code, o.vsc_code)
        && Internal.equals(terminaison_codemsg, o.terminaison_codemsg)
        && Internal.equals(voice_type_id, o.voice_type_id)
        && Internal.equals(pnum, o.pnum)
        && Internal.equals(shortcode, o.shortcode)
        && Internal.equals(dialing_time, o.dialing_time)
        && Internal.equals(establishing_time, o.establishing_time)
        && Internal.equals(ringing_time, o.ringing_time)
        && Internal.equals(connecting_time, o.connecting_time)
        && Internal.equals(speech_time, o.speech_time)
        && Internal.equals(release_time, o.release_time)
        && Internal.equals(setup_time, o.setup_time)
        && Internal.equals(VO_008, o.VO_008)
        && Internal.equals(hangup_time, o.hangup_time)
        && Internal.equals(VO_011, o.VO_011)
        && Internal.equals(VO_016, o.VO_016)
        && Internal.equals(multi_rab, o.multi_rab)
        && Internal.equals(speech_time_ms, o.speech_time_ms)
        && Internal.equals(voice_out_session_time, o.voice_out_session_time)
        && Internal.equals(voice_out_network_time, o.voice_out_network_time)
        && Internal.equals(voice_out_network_released_time, o.voice_out_network_released_time)
        && Internal.equals(voice_out_remote_activity_time, o.voice_out_remote_activity_time)
        && Internal.equals(voice_out_remote_released_activity_time, o.voice_out_remote_released_activity_time)
        && Internal.equals(voice_in_hangup_time, o.voice_in_hangup_time)
        && Internal.equals(voice_in_session_time, o.voice_in_session_time)
        && Internal.equals(voice_in_remote_activity_time, o.voice_in_remote_activity_time)
        && Internal.equals(voice_in_remote_released_activity_time, o.voice_in_remote_released_activity_time)
        && Internal.equals(voice_connected_time, o.voice_connected_time)
        && Internal.equals(voice_type, o.voice_type)
        && Internal.equals(csfb_time, o.csfb_time)
        && Internal.equals(fastreturn_time, o.fastreturn_time)
        && Internal.equals(hands_free_status, o.hands_free_status)
        && Internal.equals(double_call_detected, o.double_call_detected);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (terminaison_id != null ? terminaison_id.hashCode() : 0);
      result = result * 37 + (vsc_code != null ? vsc_code.hashCode() : 0);
      result = result * 37 + (terminaison_codemsg != null ? terminaison_codemsg.hashCode() : 0);
      result = result * 37 + (voice_type_id != null ? voice_type_id.hashCode() : 0);
      result = result * 37 + (pnum != null ? pnum.hashCode() : 0);
      result = result * 37 + (shortcode != null ? shortcode.hashCode() : 0);
      result = result * 37 + (dialing_time != null ? dialing_time.hashCode() : 0);
      result = result * 37 + (establishing_time != null ? establishing_time.hashCode() : 0);
      result = result * 37 + (ringing_time != null ? ringing_time.hashCode() : 0);
      result = result * 37 + (connecting_time != null ? connecting_time.hashCode() : 0);
      result = result * 37 + (speech_time != null ? speech_time.hashCode() : 0);
      result = result * 37 + (release_time != null ? release_time.hashCode() : 0);
      result = result * 37 + (setup_time != null ? setup_time.hashCode() : 0);
      result = result * 37 + (VO_008 != null ? VO_008.hashCode() : 0);
      result = result * 37 + (hangup_time != null ? hangup_time.hashCode() : 0);
      result = result * 37 + (VO_011 != null ? VO_011.hashCode() : 0);
      result = result * 37 + (VO_016 != null ? VO_016.hashCode() : 0);
      result = result * 37 + (multi_rab != null ? multi_rab.hashCode() : 0);
      result = result * 37 + (speech_time_ms != null ? speech_time_ms.hashCode() : 0);
      result = result * 37 + (voice_out_session_time != null ? voice_out_session_time.hashCode() : 0);
      result = result * 37 + (voice_out_network_time != null ? voice_out_network_time.hashCode() : 0);
      result = result * 37 + (voice_out_network_released_time != null ? voice_out_network_released_time.hashCode() : 0);
      result = result * 37 + (voice_out_remote_activity_time != null ? voice_out_remote_activity_time.hashCode() : 0);
      result = result * 37 + (voice_out_remote_released_activity_time != null ? voice_out_remote_released_activity_time.hashCode() : 0);
      result = result * 37 + (voice_in_hangup_time != null ? voice_in_hangup_time.hashCode() : 0);
      result = result * 37 + (voice_in_session_time != null ? voice_in_session_time.hashCode() : 0);
      result = result * 37 + (voice_in_remote_activity_time != null ? voice_in_remote_activity_time.hashCode() : 0);
      result = result * 37 + (voice_in_remote_released_activity_time != null ? voice_in_remote_released_activity_time.hashCode() : 0);
      result = result * 37 + (voice_connected_time != null ? voice_connected_time.hashCode() : 0);
      result = result * 37 + (voice_type != null ? voice_type.hashCode() : 0);
      result = result * 37 + (csfb_time != null ? csfb_time.hashCode() : 0);
      result = result * 37 + (fastreturn_time != null ? fastreturn_time.hashCode() : 0);
      result = result * 37 + (hands_free_status != null ? hands_free_status.hashCode() : 0);
      result = result * 37 + (double_call_detected != null ? double_call_detected.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (terminaison_id != null) builder.append(", terminaison_id=").append(terminaison_id);
    if (vsc_code != null) builder.append(", vsc_code=").append(vsc_code);
    if (terminaison_codemsg != null) builder.append(", terminaison_codemsg=").append(terminaison_codemsg);
    if (voice_type_id != null) builder.append(", voice_type_id=").append(voice_type_id);
    if (pnum != null) builder.append(", pnum=").append(pnum);
    if (shortcode != null) builder.append(", shortcode=").append(shortcode);
    if (dialing_time != null) builder.append(", dialing_time=").append(dialing_time);
    if (establishing_time != null) builder.append(", establishing_time=").append(establishing_time);
    if (ringing_time != null) builder.append(", ringing_time=").append(ringing_time);
    if (connecting_time != null) builder.append(", connecting_time=").append(connecting_time);
    if (speech_time != null) builder.append(", speech_time=").append(speech_time);
    if (release_time != null) builder.append(", release_time=").append(release_time);
    if (setup_time != null) builder.append(", setup_time=").append(setup_time);
    if (VO_008 != null) builder.append(", VO_008=").append(VO_008);
    if (hangup_time != null) builder.append(", hangup_time=").append(hangup_time);
    if (VO_011 != null) builder.append(", VO_011=").append(VO_011);
    if (VO_016 != null) builder.append(", VO_016=").append(VO_016);
    if (multi_rab != null) builder.append(", multi_rab=").append(multi_rab);
    if (speech_time_ms != null) builder.append(", speech_time_ms=").append(speech_time_ms);
    if (voice_out_session_time != null) builder.append(", voice_out_session_time=").append(voice_out_session_time);
    if (voice_out_network_time != null) builder.append(", voice_out_network_time=").append(voice_out_network_time);
    if (voice_out_network_released_time != null) builder.append(", voice_out_network_released_time=").append(voice_out_network_released_time);
    if (voice_out_remote_activity_time != null) builder.append(", voice_out_remote_activity_time=").append(voice_out_remote_activity_time);
    if (voice_out_remote_released_activity_time != null) builder.append(", voice_out_remote_released_activity_time=").append(voice_out_remote_released_activity_time);
    if (voice_in_hangup_time != null) builder.append(", voice_in_hangup_time=").append(voice_in_hangup_time);
    if (voice_in_session_time != null) builder.append(", voice_in_session_time=").append(voice_in_session_time);
    if (voice_in_remote_activity_time != null) builder.append(", voice_in_remote_activity_time=").append(voice_in_remote_activity_time);
    if (voice_in_remote_released_activity_time != null) builder.append(", voice_in_remote_released_activity_time=").append(voice_in_remote_released_activity_time);
    if (voice_connected_time != null) builder.append(", voice_connected_time=").append(voice_connected_time);
    if (voice_type != null) builder.append(", voice_type=").append(voice_type);
    if (csfb_time != null) builder.append(", csfb_time=").append(csfb_time);
    if (fastreturn_time != null) builder.append(", fastreturn_time=").append(fastreturn_time);
    if (hands_free_status != null) builder.append(", hands_free_status=").append(hands_free_status);
    if (double_call_detected != null) builder.append(", double_call_detected=").append(double_call_detected);
    return builder.replace(0, 2, "Voice{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Voice, Builder> {
    public Int32Value terminaison_id;
    public Int32Value vsc_code;
    public StringValue terminaison_codemsg;
    public Int32Value voice_type_id;
    public StringValue pnum;
    public Int32Value shortcode;
    public Int64Value dialing_time;
    public Int64Value establishing_time;
    public Int64Value ringing_time;
    public Int64Value connecting_time;
    public Int64Value speech_time;
    public Int64Value release_time;
    public Int64Value setup_time;
    public Int64Value VO_008;
    public Int64Value hangup_time;
    public Int64Value VO_011;
    public Int64Value VO_016;
    public Int32Value multi_rab;
    public Int64Value speech_time_ms;
    public Int64Value voice_out_session_time;
    public Int64Value voice_out_network_time;
    public Int64Value voice_out_network_released_time;
    public Int64Value voice_out_remote_activity_time;
    public Int64Value voice_out_remote_released_activity_time;
    public Int64Value voice_in_hangup_time;
    public Int64Value voice_in_session_time;
    public Int64Value voice_in_remote_activity_time;
    public Int64Value voice_in_remote_released_activity_time;
    public Int64Value voice_connected_time;
    public Int32Value voice_type;
    public Int64Value csfb_time;
    public Int64Value fastreturn_time;
    public Int32Value hands_free_status;
    public Int32Value double_call_detected;

    public Builder() {
    }

    public Builder terminaison_id(Int32Value terminaison_id) {
      this.terminaison_id = terminaison_id;
      return this;
    }

    public Builder vsc_code(Int32Value vsc_code) {
      this.vsc_code = vsc_code;
      return this;
    }

    public Builder terminaison_codemsg(StringValue terminaison_codemsg) {
      this.terminaison_codemsg = terminaison_codemsg;
      return this;
    }

    public Builder voice_type_id(Int32Value voice_type_id) {
      this.voice_type_id = voice_type_id;
      return this;
    }

    public Builder pnum(StringValue pnum) {
      this.pnum = pnum;
      return this;
    }

    public Builder shortcode(Int32Value shortcode) {
      this.shortcode = shortcode;
      return this;
    }

    public Builder dialing_time(Int64Value dialing_time) {
      this.dialing_time = dialing_time;
      return this;
    }

    public Builder establishing_time(Int64Value establishing_time) {
      this.establishing_time = establishing_time;
      return this;
    }

    public Builder ringing_time(Int64Value ringing_time) {
      this.ringing_time = ringing_time;
      return this;
    }

    public Builder connecting_time(Int64Value connecting_time) {
      this.connecting_time = connecting_time;
      return this;
    }

    public Builder speech_time(Int64Value speech_time) {
      this.speech_time = speech_time;
      return this;
    }

    public Builder release_time(Int64Value release_time) {
      this.release_time = release_time;
      return this;
    }

    public Builder setup_time(Int64Value setup_time) {
      this.setup_time = setup_time;
      return this;
    }

    public Builder VO_008(Int64Value VO_008) {
      this.VO_008 = VO_008;
      return this;
    }

    public Builder hangup_time(Int64Value hangup_time) {
      this.hangup_time = hangup_time;
      return this;
    }

    public Builder VO_011(Int64Value VO_011) {
      this.VO_011 = VO_011;
      return this;
    }

    public Builder VO_016(Int64Value VO_016) {
      this.VO_016 = VO_016;
      return this;
    }

    public Builder multi_rab(Int32Value multi_rab) {
      this.multi_rab = multi_rab;
      return this;
    }

    public Builder speech_time_ms(Int64Value speech_time_ms) {
      this.speech_time_ms = speech_time_ms;
      return this;
    }

    public Builder voice_out_session_time(Int64Value voice_out_session_time) {
      this.voice_out_session_time = voice_out_session_time;
      return this;
    }

    public Builder voice_out_network_time(Int64Value voice_out_network_time) {
      this.voice_out_network_time = voice_out_network_time;
      return this;
    }

    public Builder voice_out_network_released_time(Int64Value voice_out_network_released_time) {
      this.voice_out_network_released_time = voice_out_network_released_time;
      return this;
    }

    public Builder voice_out_remote_activity_time(Int64Value voice_out_remote_activity_time) {
      this.voice_out_remote_activity_time = voice_out_remote_activity_time;
      return this;
    }

    public Builder voice_out_remote_released_activity_time(Int64Value voice_out_remote_released_activity_time) {
      this.voice_out_remote_released_activity_time = voice_out_remote_released_activity_time;
      return this;
    }

    public Builder voice_in_hangup_time(Int64Value voice_in_hangup_time) {
      this.voice_in_hangup_time = voice_in_hangup_time;
      return this;
    }

    public Builder voice_in_session_time(Int64Value voice_in_session_time) {
      this.voice_in_session_time = voice_in_session_time;
      return this;
    }

    public Builder voice_in_remote_activity_time(Int64Value voice_in_remote_activity_time) {
      this.voice_in_remote_activity_time = voice_in_remote_activity_time;
      return this;
    }

    public Builder voice_in_remote_released_activity_time(Int64Value voice_in_remote_released_activity_time) {
      this.voice_in_remote_released_activity_time = voice_in_remote_released_activity_time;
      return this;
    }

    public Builder voice_connected_time(Int64Value voice_connected_time) {
      this.voice_connected_time = voice_connected_time;
      return this;
    }

    public Builder voice_type(Int32Value voice_type) {
      this.voice_type = voice_type;
      return this;
    }

    public Builder csfb_time(Int64Value csfb_time) {
      this.csfb_time = csfb_time;
      return this;
    }

    public Builder fastreturn_time(Int64Value fastreturn_time) {
      this.fastreturn_time = fastreturn_time;
      return this;
    }

    public Builder hands_free_status(Int32Value hands_free_status) {
      this.hands_free_status = hands_free_status;
      return this;
    }

    public Builder double_call_detected(Int32Value double_call_detected) {
      this.double_call_detected = double_call_detected;
      return this;
    }

    @Override
    public Voice build() {
      return new Voice(terminaison_id, vsc_code, terminaison_codemsg, voice_type_id, pnum, shortcode, dialing_time, establishing_time, ringing_time, connecting_time, speech_time, release_time, setup_time, VO_008, hangup_time, VO_011, VO_016, multi_rab, speech_time_ms, voice_out_session_time, voice_out_network_time, voice_out_network_released_time, voice_out_remote_activity_time, voice_out_remote_released_activity_time, voice_in_hangup_time, voice_in_session_time, voice_in_remote_activity_time, voice_in_remote_released_activity_time, voice_connected_time, voice_type, csfb_time, fastreturn_time, hands_free_status, double_call_detected, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Voice extends ProtoAdapter<Voice> {
    ProtoAdapter_Voice() {
      super(FieldEncoding.LENGTH_DELIMITED, Voice.class);
    }

    @Override
    public int encodedSize(Voice value) {
      return (value.terminaison_id != null ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.terminaison_id) : 0)
          + (value.vsc_code != null ? Int32Value.ADAPTER.encodedSizeWithTag(2, value.vsc_code) : 0)
          + (value.terminaison_codemsg != null ? StringValue.ADAPTER.encodedSizeWithTag(3, value.terminaison_codemsg) : 0)
          + (value.voice_type_id != null ? Int32Value.ADAPTER.encodedSizeWithTag(4, value.voice_type_id) : 0)
          + (value.pnum != null ? StringValue.ADAPTER.encodedSizeWithTag(5, value.pnum) : 0)
          + (value.shortcode != null ? Int32Value.ADAPTER.encodedSizeWithTag(6, value.shortcode) : 0)
          + (value.dialing_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(7, value.dialing_time) : 0)
          + (value.establishing_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(8, value.establishing_time) : 0)
          + (value.ringing_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(9, value.ringing_time) : 0)
          + (value.connecting_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(10, value.connecting_time) : 0)
          + (value.speech_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(11, value.speech_time) : 0)
          + (value.release_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(12, value.release_time) : 0)
          + (value.setup_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(13, value.setup_time) : 0)
          + (value.VO_008 != null ? Int64Value.ADAPTER.encodedSizeWithTag(14, value.VO_008) : 0)
          + (value.hangup_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(15, value.hangup_time) : 0)
          + (value.VO_011 != null ? Int64Value.ADAPTER.encodedSizeWithTag(16, value.VO_011) : 0)
          + (value.VO_016 != null ? Int64Value.ADAPTER.encodedSizeWithTag(17, value.VO_016) : 0)
          + (value.multi_rab != null ? Int32Value.ADAPTER.encodedSizeWithTag(18, value.multi_rab) : 0)
          + (value.speech_time_ms != null ? Int64Value.ADAPTER.encodedSizeWithTag(19, value.speech_time_ms) : 0)
          + (value.voice_out_session_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(20, value.voice_out_session_time) : 0)
          + (value.voice_out_network_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(21, value.voice_out_network_time) : 0)
          + (value.voice_out_network_released_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(22, value.voice_out_network_released_time) : 0)
          + (value.voice_out_remote_activity_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(23, value.voice_out_remote_activity_time) : 0)
          + (value.voice_out_remote_released_activity_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(24, value.voice_out_remote_released_activity_time) : 0)
          + (value.voice_in_hangup_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(25, value.voice_in_hangup_time) : 0)
          + (value.voice_in_session_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(26, value.voice_in_session_time) : 0)
          + (value.voice_in_remote_activity_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(27, value.voice_in_remote_activity_time) : 0)
          + (value.voice_in_remote_released_activity_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(28, value.voice_in_remote_released_activity_time) : 0)
          + (value.voice_connected_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(29, value.voice_connected_time) : 0)
          + (value.voice_type != null ? Int32Value.ADAPTER.encodedSizeWithTag(30, value.voice_type) : 0)
          + (value.csfb_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(31, value.csfb_time) : 0)
          + (value.fastreturn_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(32, value.fastreturn_time) : 0)
          + (value.hands_free_status != null ? Int32Value.ADAPTER.encodedSizeWithTag(33, value.hands_free_status) : 0)
          + (value.double_call_detected != null ? Int32Value.ADAPTER.encodedSizeWithTag(34, value.double_call_detected) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Voice value) throws IOException {
      if (value.terminaison_id != null) Int32Value.ADAPTER.encodeWithTag(writer, 1, value.terminaison_id);
      if (value.vsc_code != null) Int32Value.ADAPTER.encodeWithTag(writer, 2, value.vsc_code);
      if (value.terminaison_codemsg != null) StringValue.ADAPTER.encodeWithTag(writer, 3, value.terminaison_codemsg);
      if (value.voice_type_id != null) Int32Value.ADAPTER.encodeWithTag(writer, 4, value.voice_type_id);
      if (value.pnum != null) StringValue.ADAPTER.encodeWithTag(writer, 5, value.pnum);
      if (value.shortcode != null) Int32Value.ADAPTER.encodeWithTag(writer, 6, value.shortcode);
      if (value.dialing_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 7, value.dialing_time);
      if (value.establishing_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 8, value.establishing_time);
      if (value.ringing_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 9, value.ringing_time);
      if (value.connecting_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 10, value.connecting_time);
      if (value.speech_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 11, value.speech_time);
      if (value.release_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 12, value.release_time);
      if (value.setup_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 13, value.setup_time);
      if (value.VO_008 != null) Int64Value.ADAPTER.encodeWithTag(writer, 14, value.VO_008);
      if (value.hangup_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 15, value.hangup_time);
      if (value.VO_011 != null) Int64Value.ADAPTER.encodeWithTag(writer, 16, value.VO_011);
      if (value.VO_016 != null) Int64Value.ADAPTER.encodeWithTag(writer, 17, value.VO_016);
      if (value.multi_rab != null) Int32Value.ADAPTER.encodeWithTag(writer, 18, value.multi_rab);
      if (value.speech_time_ms != null) Int64Value.ADAPTER.encodeWithTag(writer, 19, value.speech_time_ms);
      if (value.voice_out_session_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 20, value.voice_out_session_time);
      if (value.voice_out_network_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 21, value.voice_out_network_time);
      if (value.voice_out_network_released_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 22, value.voice_out_network_released_time);
      if (value.voice_out_remote_activity_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 23, value.voice_out_remote_activity_time);
      if (value.voice_out_remote_released_activity_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 24, value.voice_out_remote_released_activity_time);
      if (value.voice_in_hangup_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 25, value.voice_in_hangup_time);
      if (value.voice_in_session_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 26, value.voice_in_session_time);
      if (value.voice_in_remote_activity_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 27, value.voice_in_remote_activity_time);
      if (value.voice_in_remote_released_activity_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 28, value.voice_in_remote_released_activity_time);
      if (value.voice_connected_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 29, value.voice_connected_time);
      if (value.voice_type != null) Int32Value.ADAPTER.encodeWithTag(writer, 30, value.voice_type);
      if (value.csfb_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 31, value.csfb_time);
      if (value.fastreturn_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 32, value.fastreturn_time);
      if (value.hands_free_status != null) Int32Value.ADAPTER.encodeWithTag(writer, 33, value.hands_free_status);
      if (value.double_call_detected != null) Int32Value.ADAPTER.encodeWithTag(writer, 34, value.double_call_detected);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Voice decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.terminaison_id(Int32Value.ADAPTER.decode(reader)); break;
          case 2: builder.vsc_code(Int32Value.ADAPTER.decode(reader)); break;
          case 3: builder.terminaison_codemsg(StringValue.ADAPTER.decode(reader)); break;
          case 4: builder.voice_type_id(Int32Value.ADAPTER.decode(reader)); break;
          case 5: builder.pnum(StringValue.ADAPTER.decode(reader)); break;
          case 6: builder.shortcode(Int32Value.ADAPTER.decode(reader)); break;
          case 7: builder.dialing_time(Int64Value.ADAPTER.decode(reader)); break;
          case 8: builder.establishing_time(Int64Value.ADAPTER.decode(reader)); break;
          case 9: builder.ringing_time(Int64Value.ADAPTER.decode(reader)); break;
          case 10: builder.connecting_time(Int64Value.ADAPTER.decode(reader)); break;
          case 11: builder.speech_time(Int64Value.ADAPTER.decode(reader)); break;
          case 12: builder.release_time(Int64Value.ADAPTER.decode(reader)); break;
          case 13: builder.setup_time(Int64Value.ADAPTER.decode(reader)); break;
          case 14: builder.VO_008(Int64Value.ADAPTER.decode(reader)); break;
          case 15: builder.hangup_time(Int64Value.ADAPTER.decode(reader)); break;
          case 16: builder.VO_011(Int64Value.ADAPTER.decode(reader)); break;
          case 17: builder.VO_016(Int64Value.ADAPTER.decode(reader)); break;
          case 18: builder.multi_rab(Int32Value.ADAPTER.decode(reader)); break;
          case 19: builder.speech_time_ms(Int64Value.ADAPTER.decode(reader)); break;
          case 20: builder.voice_out_session_time(Int64Value.ADAPTER.decode(reader)); break;
          case 21: builder.voice_out_network_time(Int64Value.ADAPTER.decode(reader)); break;
          case 22: builder.voice_out_network_released_time(Int64Value.ADAPTER.decode(reader)); break;
          case 23: builder.voice_out_remote_activity_time(Int64Value.ADAPTER.decode(reader)); break;
          case 24: builder.voice_out_remote_released_activity_time(Int64Value.ADAPTER.decode(reader)); break;
          case 25: builder.voice_in_hangup_time(Int64Value.ADAPTER.decode(reader)); break;
          case 26: builder.voice_in_session_time(Int64Value.ADAPTER.decode(reader)); break;
          case 27: builder.voice_in_remote_activity_time(Int64Value.ADAPTER.decode(reader)); break;
          case 28: builder.voice_in_remote_released_activity_time(Int64Value.ADAPTER.decode(reader)); break;
          case 29: builder.voice_connected_time(Int64Value.ADAPTER.decode(reader)); break;
          case 30: builder.voice_type(Int32Value.ADAPTER.decode(reader)); break;
          case 31: builder.csfb_time(Int64Value.ADAPTER.decode(reader)); break;
          case 32: builder.fastreturn_time(Int64Value.ADAPTER.decode(reader)); break;
          case 33: builder.hands_free_status(Int32Value.ADAPTER.decode(reader)); break;
          case 34: builder.double_call_detected(Int32Value.ADAPTER.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Voice redact(Voice value) {
      Builder builder = value.newBuilder();
      if (builder.terminaison_id != null) builder.terminaison_id = Int32Value.ADAPTER.redact(builder.terminaison_id);
      if (builder.vsc_code != null) builder.vsc_code = Int32Value.ADAPTER.redact(builder.vsc_code);
      if (builder.terminaison_codemsg != null) builder.terminaison_codemsg = StringValue.ADAPTER.redact(builder.terminaison_codemsg);
      if (builder.voice_type_id != null) builder.voice_type_id = Int32Value.ADAPTER.redact(builder.voice_type_id);
      if (builder.pnum != null) builder.pnum = StringValue.ADAPTER.redact(builder.pnum);
      if (builder.shortcode != null) builder.shortcode = Int32Value.ADAPTER.redact(builder.shortcode);
      if (builder.dialing_time != null) builder.dialing_time = Int64Value.ADAPTER.redact(builder.dialing_time);
      if (builder.establishing_time != null) builder.establishing_time = Int64Value.ADAPTER.redact(builder.establishing_time);
      if (builder.ringing_time != null) builder.ringing_time = Int64Value.ADAPTER.redact(builder.ringing_time);
      if (builder.connecting_time != null) builder.connecting_time = Int64Value.ADAPTER.redact(builder.connecting_time);
      if (builder.speech_time != null) builder.speech_time = Int64Value.ADAPTER.redact(builder.speech_time);
      if (builder.release_time != null) builder.release_time = Int64Value.ADAPTER.redact(builder.release_time);
      if (builder.setup_time != null) builder.setup_time = Int64Value.ADAPTER.redact(builder.setup_time);
      if (builder.VO_008 != null) builder.VO_008 = Int64Value.ADAPTER.redact(builder.VO_008);
      if (builder.hangup_time != null) builder.hangup_time = Int64Value.ADAPTER.redact(builder.hangup_time);
      if (builder.VO_011 != null) builder.VO_011 = Int64Value.ADAPTER.redact(builder.VO_011);
      if (builder.VO_016 != null) builder.VO_016 = Int64Value.ADAPTER.redact(builder.VO_016);
      if (builder.multi_rab != null) builder.multi_rab = Int32Value.ADAPTER.redact(builder.multi_rab);
      if (builder.speech_time_ms != null) builder.speech_time_ms = Int64Value.ADAPTER.redact(builder.speech_time_ms);
      if (builder.voice_out_session_time != null) builder.voice_out_session_time = Int64Value.ADAPTER.redact(builder.voice_out_session_time);
      if (builder.voice_out_network_time != null) builder.voice_out_network_time = Int64Value.ADAPTER.redact(builder.voice_out_network_time);
      if (builder.voice_out_network_released_time != null) builder.voice_out_network_released_time = Int64Value.ADAPTER.redact(builder.voice_out_network_released_time);
      if (builder.voice_out_remote_activity_time != null) builder.voice_out_remote_activity_time = Int64Value.ADAPTER.redact(builder.voice_out_remote_activity_time);
      if (builder.voice_out_remote_released_activity_time != null) builder.voice_out_remote_released_activity_time = Int64Value.ADAPTER.redact(builder.voice_out_remote_released_activity_time);
      if (builder.voice_in_hangup_time != null) builder.voice_in_hangup_time = Int64Value.ADAPTER.redact(builder.voice_in_hangup_time);
      if (builder.voice_in_session_time != null) builder.voice_in_session_time = Int64Value.ADAPTER.redact(builder.voice_in_session_time);
      if (builder.voice_in_remote_activity_time != null) builder.voice_in_remote_activity_time = Int64Value.ADAPTER.redact(builder.voice_in_remote_activity_time);
      if (builder.voice_in_remote_released_activity_time != null) builder.voice_in_remote_released_activity_time = Int64Value.ADAPTER.redact(builder.voice_in_remote_released_activity_time);
      if (builder.voice_connected_time != null) builder.voice_connected_time = Int64Value.ADAPTER.redact(builder.voice_connected_time);
      if (builder.voice_type != null) builder.voice_type = Int32Value.ADAPTER.redact(builder.voice_type);
      if (builder.csfb_time != null) builder.csfb_time = Int64Value.ADAPTER.redact(builder.csfb_time);
      if (builder.fastreturn_time != null) builder.fastreturn_time = Int64Value.ADAPTER.redact(builder.fastreturn_time);
      if (builder.hands_free_status != null) builder.hands_free_status = Int32Value.ADAPTER.redact(builder.hands_free_status);
      if (builder.double_call_detected != null) builder.double_call_detected = Int32Value.ADAPTER.redact(builder.double_call_detected);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
