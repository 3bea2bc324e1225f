/*
 * Represents a Kpi message as an immutable protocol buffer value with 68 optional fields and
 * converts it to and from the protobuf wire format through the Wire runtime. Callers fill a
 * Kpi.Builder, call build(), and pass the result to ADAPTER to encode it. ADAPTER.decode reads
 * bytes back into a fresh Builder one field at a time and builds a new Kpi. Every field may be
 * null, meaning absent: encoding skips it, equals and hashCode treat it as a distinct value, and
 * toString leaves it out. Fields from tags this class does not know are kept as unknownFields, so
 * they survive a decode and re-encode; redact drops them.
 */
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
 * Instances never change after construction, because every field is final and set once by the
 * constructor. Each of the 68 fields appears in about a dozen places: the field declaration, both
 * constructors, equals, hashCode, toString, newBuilder, encodedSize, encode, decode, redact, the
 * Builder field, its setter and build. A field added or renamed in only some of these places
 * causes silent drift. For example, if a field is added to encode but not to decode, it is written
 * but then lost on the next read, or it lands among the unknown fields.
 */
public final class Kpi extends Message<Kpi, Kpi.Builder> {
    public static final ProtoAdapter<Kpi> ADAPTER = new ProtoAdapter_Kpi();
    /**
     * These are default values for the three plain scalar fields. The constructor, the builder and
     * the adapter never substitute them. A field left null stays null and is omitted from
     * encoding, and a decoded message holds whatever was on the wire.
     */
    public static final String DEFAULT_KPI_TYPE = "";
    public static final String DEFAULT_TENANT = "";
    public static final Long DEFAULT_TIMESTAMP_AGENT = 0L;
    /**
     * This is the serialization version identifier for Java serialization of the message object.
     * Changing it makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 0;
    @WireField(
        adapter = "fr.v3d.model.proto.Activity#ADAPTER",
        tag = 22
    )
    public final Activity activity;
    /**
     * Tag 67 needs a two-byte key on the wire, because (67 << 3) | 2 = 538 exceeds 127, the
     * largest value one varint byte holds. Every field from tag 16 upward pays this extra byte.
     */
    @WireField(
        adapter = "fr.v3d.model.proto.StringValue#ADAPTER",
        tag = 67
    )
    public final StringValue advertising_id;
    @WireField(
        adapter = "fr.v3d.model.proto.ApplicationStatistics#ADAPTER",
        tag = 35
    )
    public final ApplicationStatistics applicationStatistics;
    @WireField(
        adapter = "fr.v3d.model.proto.ApplicationUsage#ADAPTER",
        tag = 34
    )
    public final ApplicationUsage applicationUsage;
    /**
     * This field uses tag 50. It is a separate field from battery_begin (tag 11) and battery_end
     * (tag 12) and has its own type. Nothing in this class links the three, so any combination of
     * them may be present.
     */
    @WireField(
        adapter = "fr.v3d.model.proto.Battery#ADAPTER",
        tag = 50
    )
    public final Battery battery;
    @WireField(
        adapter = "fr.v3d.model.proto.BatteryBegin#ADAPTER",
        tag = 11
    )
    public final BatteryBegin battery_begin;
    @WireField(
        adapter = "fr.v3d.model.proto.BatteryEnd#ADAPTER",
        tag = 12
    )
    public final BatteryEnd battery_end;
    @WireField(
        adapter = "fr.v3d.model.proto.Boot#ADAPTER",
        tag = 24
    )
    public final Boot boot;
    /**
     * The value is wrapped in an Int32Value message rather than a plain Integer, so on the wire it
     * is a nested length-delimited field under tag 10. Absence is represented by null, and
     * presence by a wrapper object whose body is encoded by that wrapper's own adapter.
     */
    @WireField(
        adapter = "fr.v3d.model.proto.Int32Value#ADAPTER",
        tag = 10
    )
    public final Int32Value campaign_id;
    @WireField(
        adapter = "fr.v3d.model.proto.StringValue#ADAPTER",
        tag = 58
    )
    public final StringValue cluster_id;
    @WireField(
        adapter = "fr.v3d.model.proto.Comlink#ADAPTER",
        tag = 45
    )
    public final Comlink comlink;
    @WireField(
        adapter = "fr.v3d.model.proto.Connection#ADAPTER",
        tag = 33
    )
    public final Connection connection;
    /**
     * This field is unrelated in code to the connection field. They have different types
     * (Int32Value, tag 8, versus Connection, tag 33) and are encoded, decoded, compared and
     * redacted independently.
     */
    @WireField(
        adapter = "fr.v3d.model.proto.Int32Value#ADAPTER",
        tag = 8
    )
    public final Int32Value connection_id;
    /**
     * Like scenario_id, this field uses the 64-bit wrapper Int64Value rather than a boxed Long.
     * Its tag 54 gives a key of (54 << 3) | 2 = 434, which takes two varint bytes.
     */
    @WireField(
        adapter = "fr.v3d.model.proto.Int64Value#ADAPTER",
        tag = 54
    )
    public final Int64Value created_at_agent_ms;
    @WireField(
        adapter = "fr.v3d.model.proto.Custom#ADAPTER",
        tag = 23
    )
    public final Custom custom;
    @WireField(
        adapter = "fr.v3d.model.proto.Data#ADAPTER",
        tag = 27
    )
    public final Data data;
    @WireField(
        adapter = "fr.v3d.model.proto.DataApplication#ADAPTER",
        tag = 37
    )
    public final DataApplication dataApplication;
    @WireField(
        adapter = "fr.v3d.model.proto.DeviceInformation#ADAPTER",
        tag = 61
    )
    public final DeviceInformation device_information;
    @WireField(
        adapter = "fr.v3d.model.proto.Dns#ADAPTER",
        tag = 62
    )
    public final Dns dns;
    @WireField(
        adapter = "fr.v3d.model.proto.Int32Value#ADAPTER",
        tag = 7
    )
    public final Int32Value event_id;
    @WireField(
        adapter = "fr.v3d.model.proto.FixedLine#ADAPTER",
        tag = 59
    )
    public final FixedLine fixed_line;
    @WireField(
        adapter = "fr.v3d.model.proto.Ftp#ADAPTER",
        tag = 26
    )
    public final Ftp ftp;
    @WireField(
        adapter = "fr.v3d.model.proto.Gps#ADAPTER",
        tag = 21
    )
    public final Gps gps;
    @WireField(
        adapter = "fr.v3d.model.proto.Int32Value#ADAPTER",
        tag = 57
    )
    public final Int32Value group_id;
    @WireField(
        adapter = "fr.v3d.model.proto.HandsFree#ADAPTER",
        tag = 56
    )
    public final HandsFree handsFree;
    @WireField(
        adapter = "fr.v3d.model.proto.HomeGateway#ADAPTER",
        tag = 60
    )
    public final HomeGateway home_gateway;
    @WireField(
        adapter = "fr.v3d.model.proto.Http#ADAPTER",
        tag = 25
    )
    public final Http http;
    @WireField(
        adapter = "fr.v3d.model.proto.IpAddress#ADAPTER",
        tag = 65
    )
    public final IpAddress ip_address;
    @WireField(
        adapter = "fr.v3d.model.proto.Isho#ADAPTER",
        tag = 36
    )
    public final Isho isho;
    @WireField(
        adapter = "fr.v3d.model.proto.Int32Value#ADAPTER",
        tag = 9
    )
    public final Int32Value iteration;
    @WireField(
        adapter = "fr.v3d.model.proto.KeepAlive#ADAPTER",
        tag = 66
    )
    public final KeepAlive keep_alive;
    /**
     * This is one of only three fields that is not a nested message; it is a plain String written
     * with ProtoAdapter.STRING. Example: the value abc is encoded as key 26 ((3 << 3) | 2), one
     * length byte 3, and three UTF-8 bytes, for 5 bytes in total.
     */
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        tag = 3
    )
    public final String kpi_type;
    @WireField(
        adapter = "fr.v3d.model.proto.Maculan#ADAPTER",
        tag = 64
    )
    public final Maculan maculan;
    @WireField(
        adapter = "fr.v3d.model.proto.Mail#ADAPTER",
        tag = 38
    )
    public final Mail mail;
    @WireField(
        adapter = "fr.v3d.model.proto.Mms#ADAPTER",
        tag = 32
    )
    public final Mms mms;
    @WireField(
        adapter = "fr.v3d.model.proto.Int32Value#ADAPTER",
        tag = 5
    )
    public final Int32Value mode_id;
    @WireField(
        adapter = "fr.v3d.model.proto.Mscore#ADAPTER",
        tag = 55
    )
    public final Mscore mscore;
    @WireField(
        adapter = "fr.v3d.model.proto.Netstat#ADAPTER",
        tag = 41
    )
    public final Netstat netstat;
    @WireField(
        adapter = "fr.v3d.model.proto.Network#ADAPTER",
        tag = 20
    )
    public final Network network;
    @WireField(
        adapter = "fr.v3d.model.proto.Ping#ADAPTER",
        tag = 39
    )
    public final Ping ping;
    @WireField(
        adapter = "fr.v3d.model.proto.RadioBegin#ADAPTER",
        tag = 16
    )
    public final RadioBegin radio_begin;
    @WireField(
        adapter = "fr.v3d.model.proto.RadioEnd#ADAPTER",
        tag = 17
    )
    public final RadioEnd radio_end;
    @WireField(
        adapter = "fr.v3d.model.proto.Route#ADAPTER",
        tag = 63
    )
    public final Route route;
    @WireField(
        adapter = "fr.v3d.model.proto.Int64Value#ADAPTER",
        tag = 6
    )
    public final Int64Value scenario_id;
    /**
     * Tag 68 is the highest tag this class handles. Any larger tag in the input falls into the
     * default branch of decode and is kept as an unknown field instead of being rejected.
     */
    @WireField(
        adapter = "fr.v3d.model.proto.ServiceTrack#ADAPTER",
        tag = 68
    )
    public final ServiceTrack service_track;
    @WireField(
        adapter = "fr.v3d.model.proto.Sim#ADAPTER",
        tag = 13
    )
    public final Sim sim;
    @WireField(
        adapter = "fr.v3d.model.proto.Sms#ADAPTER",
        tag = 31
    )
    public final Sms sms;
    @WireField(
        adapter = "fr.v3d.model.proto.Survey#ADAPTER",
        tag = 44
    )
    public final Survey survey;
    @WireField(
        adapter = "fr.v3d.model.proto.TbmCoverage#ADAPTER",
        tag = 43
    )
    public final TbmCoverage tbmCoverage;
    @WireField(
        adapter = "fr.v3d.model.proto.TbmVoice#ADAPTER",
        tag = 42
    )
    public final TbmVoice tbmVoice;
    @WireField(
        adapter = "fr.v3d.model.proto.TechnologyBegin#ADAPTER",
        tag = 14
    )
    public final TechnologyBegin techno_begin;
    @WireField(
        adapter = "fr.v3d.model.proto.TechnologyEnd#ADAPTER",
        tag = 15
    )
    public final TechnologyEnd techno_end;
    /**
     * This is a plain String like kpi_type, but its tag 53 produces the key (53 << 3) | 2 = 426,
     * which needs two varint bytes. So the value abc costs 2 + 1 + 3 = 6 bytes.
     */
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        tag = 53
    )
    public final String tenant;
    @WireField(
        adapter = "fr.v3d.model.proto.Ticket#ADAPTER",
        tag = 46
    )
    public final Ticket ticket;
    @WireField(
        adapter = "fr.v3d.model.proto.TicketAnswer#ADAPTER",
        tag = 48
    )
    public final TicketAnswer ticketAnswer;
    @WireField(
        adapter = "fr.v3d.model.proto.TicketAnswerStatus#ADAPTER",
        tag = 49
    )
    public final TicketAnswerStatus ticketAnswerStatus;
    @WireField(
        adapter = "fr.v3d.model.proto.TicketStatus#ADAPTER",
        tag = 47
    )
    public final TicketStatus ticketStatus;
    @WireField(
        adapter = "fr.v3d.model.proto.TimeBasedBearer#ADAPTER",
        tag = 51
    )
    public final TimeBasedBearer timeBasedBearer;
    @WireField(
        adapter = "fr.v3d.model.proto.TimeBasedBearerAggregate#ADAPTER",
        tag = 52
    )
    public final TimeBasedBearerAggregate timeBasedBearerAggregate;
    @WireField(
        adapter = "fr.v3d.model.proto.TimeBasedQuestionnaire#ADAPTER",
        tag = 40
    )
    public final TimeBasedQuestionnaire timeBasedQuestionnaire;
    /**
     * This is the only numeric field that is not wrapped. It is a boxed Long written as a varint
     * with ProtoAdapter.INT64, so it can be absent (null) or hold any long value. Example: 1000 is
     * encoded as key 16 ((2 << 3) | 0) plus a two-byte varint, 3 bytes in total.
     */
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        tag = 2
    )
    public final Long timestamp_agent;
    /**
     * This is a wrapped string (StringValue), unlike the plain String fields kpi_type and tenant.
     * It is therefore written as an embedded message under tag 4 rather than as raw UTF-8.
     */
    @WireField(
        adapter = "fr.v3d.model.proto.StringValue#ADAPTER",
        tag = 4
    )
    public final StringValue timezone_agent;
    /**
     * Tag 1 gives this field the smallest key byte, 10 ((1 << 3) | 2). Because encode writes
     * fields in ascending tag order, it is always the first field written when present.
     */
    @WireField(
        adapter = "fr.v3d.model.proto.StringValue#ADAPTER",
        tag = 1
    )
    public final StringValue v3d_id;
    @WireField(
        adapter = "fr.v3d.model.proto.VideoStreaming#ADAPTER",
        tag = 29
    )
    public final VideoStreaming videoStreaming;
    @WireField(
        adapter = "fr.v3d.model.proto.Voice#ADAPTER",
        tag = 30
    )
    public final Voice voice;
    @WireField(
        adapter = "fr.v3d.model.proto.Web#ADAPTER",
        tag = 28
    )
    public final Web web;
    /**
     * No code here links a _begin field to its _end partner (tags 18 and 19 here, likewise 11/12,
     * 14/15 and 16/17). Each field is set, encoded and compared on its own, so one can be present
     * without the other.
     */
    @WireField(
        adapter = "fr.v3d.model.proto.WifiBegin#ADAPTER",
        tag = 18
    )
    public final WifiBegin wifi_begin;
    @WireField(
        adapter = "fr.v3d.model.proto.WifiEnd#ADAPTER",
        tag = 19
    )
    public final WifiEnd wifi_end;

    /**
     * Delegates with ByteString.EMPTY, so an instance built this way carries no unknown fields.
     * The arguments follow tag order 1 to 68, not the alphabetical order of the field
     * declarations, so a positional call must follow the tag sequence or values end up in the
     * wrong fields.
     */
    public Kpi(StringValue v3d_id, Long timestamp_agent, String kpi_type, StringValue timezone_agent, Int32Value mode_id, Int64Value scenario_id, Int32Value event_id, Int32Value connection_id, Int32Value iteration, Int32Value campaign_id, BatteryBegin battery_begin, BatteryEnd battery_end, Sim sim, TechnologyBegin techno_begin, TechnologyEnd techno_end, RadioBegin radio_begin, RadioEnd radio_end, WifiBegin wifi_begin, WifiEnd wifi_end, Network network, Gps gps, Activity activity, Custom custom, Boot boot, Http http, Ftp ftp, Data data, Web web, VideoStreaming videoStreaming, Voice voice, Sms sms, Mms mms, Connection connection, ApplicationUsage applicationUsage, ApplicationStatistics applicationStatistics, Isho isho, DataApplication dataApplication, Mail mail, Ping ping, TimeBasedQuestionnaire timeBasedQuestionnaire, Netstat netstat, TbmVoice tbmVoice, TbmCoverage tbmCoverage, Survey survey, Comlink comlink, Ticket ticket, TicketStatus ticketStatus, TicketAnswer ticketAnswer, TicketAnswerStatus ticketAnswerStatus, Battery battery, TimeBasedBearer timeBasedBearer, TimeBasedBearerAggregate timeBasedBearerAggregate, String tenant, Int64Value created_at_agent_ms, Mscore mscore, HandsFree handsFree, Int32Value group_id, StringValue cluster_id, FixedLine fixed_line, HomeGateway home_gateway, DeviceInformation device_information, Dns dns, Route route, Maculan maculan, IpAddress ip_address, KeepAlive keep_alive, StringValue advertising_id, ServiceTrack service_track) {
        this(v3d_id, timestamp_agent, kpi_type, timezone_agent, mode_id, scenario_id, event_id, connection_id, iteration, campaign_id, battery_begin, battery_end, sim, techno_begin, techno_end, radio_begin, radio_end, wifi_begin, wifi_end, network, gps, activity, custom, boot, http, ftp, data, web, videoStreaming, voice, sms, mms, connection, applicationUsage, applicationStatistics, isho, dataApplication, mail, ping, timeBasedQuestionnaire, netstat, tbmVoice, tbmCoverage, survey, comlink, ticket, ticketStatus, ticketAnswer, ticketAnswerStatus, battery, timeBasedBearer, timeBasedBearerAggregate, tenant, created_at_agent_ms, mscore, handsFree, group_id, cluster_id, fixed_line, home_gateway, device_information, dns, route, maculan, ip_address, keep_alive, advertising_id, service_track, ByteString.EMPTY);
    }

    /**
     * Stores each argument exactly as given, with no null check and no copy of nested messages, so
     * the new Kpi shares those objects with the caller. Builder.build reaches this constructor
     * with the builder's collected unknown fields, and ProtoAdapter_Kpi.decode reaches it through
     * build.
     */
    public Kpi(StringValue v3d_id, Long timestamp_agent, String kpi_type, StringValue timezone_agent, Int32Value mode_id, Int64Value scenario_id, Int32Value event_id, Int32Value connection_id, Int32Value iteration, Int32Value campaign_id, BatteryBegin battery_begin, BatteryEnd battery_end, Sim sim, TechnologyBegin techno_begin, TechnologyEnd techno_end, RadioBegin radio_begin, RadioEnd radio_end, WifiBegin wifi_begin, WifiEnd wifi_end, Network network, Gps gps, Activity activity, Custom custom, Boot boot, Http http, Ftp ftp, Data data, Web web, VideoStreaming videoStreaming, Voice voice, Sms sms, Mms mms, Connection connection, ApplicationUsage applicationUsage, ApplicationStatistics applicationStatistics, Isho isho, DataApplication dataApplication, Mail mail, Ping ping, TimeBasedQuestionnaire timeBasedQuestionnaire, Netstat netstat, TbmVoice tbmVoice, TbmCoverage tbmCoverage, Survey survey, Comlink comlink, Ticket ticket, TicketStatus ticketStatus, TicketAnswer ticketAnswer, TicketAnswerStatus ticketAnswerStatus, Battery battery, TimeBasedBearer timeBasedBearer, TimeBasedBearerAggregate timeBasedBearerAggregate, String tenant, Int64Value created_at_agent_ms, Mscore mscore, HandsFree handsFree, Int32Value group_id, StringValue cluster_id, FixedLine fixed_line, HomeGateway home_gateway, DeviceInformation device_information, Dns dns, Route route, Maculan maculan, IpAddress ip_address, KeepAlive keep_alive, StringValue advertising_id, ServiceTrack service_track, ByteString unknownFields) {
        // Hands ADAPTER and the unknown-field bytes to the Message base class. The base class
        // returns those bytes from unknownFields() and uses the adapter when the message is asked
        // to encode itself.
        super(ADAPTER, unknownFields);
        this.v3d_id = v3d_id;
        this.timestamp_agent = timestamp_agent;
        this.kpi_type = kpi_type;
        this.timezone_agent = timezone_agent;
        this.mode_id = mode_id;
        this.scenario_id = scenario_id;
        this.event_id = event_id;
        this.connection_id = connection_id;
        this.iteration = iteration;
        this.campaign_id = campaign_id;
        this.battery_begin = battery_begin;
        this.battery_end = battery_end;
        this.sim = sim;
        this.techno_begin = techno_begin;
        this.techno_end = techno_end;
        this.radio_begin = radio_begin;
        this.radio_end = radio_end;
        this.wifi_begin = wifi_begin;
        this.wifi_end = wifi_end;
        this.network = network;
        this.gps = gps;
        this.activity = activity;
        this.custom = custom;
        this.boot = boot;
        this.http = http;
        this.ftp = ftp;
        this.data = data;
        this.web = web;
        this.videoStreaming = videoStreaming;
        this.voice = voice;
        this.sms = sms;
        this.mms = mms;
        this.connection = connection;
        this.applicationUsage = applicationUsage;
        this.applicationStatistics = applicationStatistics;
        this.isho = isho;
        this.dataApplication = dataApplication;
        this.mail = mail;
        this.ping = ping;
        this.timeBasedQuestionnaire = timeBasedQuestionnaire;
        this.netstat = netstat;
        this.tbmVoice = tbmVoice;
        this.tbmCoverage = tbmCoverage;
        this.survey = survey;
        this.comlink = comlink;
        this.ticket = ticket;
        this.ticketStatus = ticketStatus;
        this.ticketAnswer = ticketAnswer;
        this.ticketAnswerStatus = ticketAnswerStatus;
        this.battery = battery;
        this.timeBasedBearer = timeBasedBearer;
        this.timeBasedBearerAggregate = timeBasedBearerAggregate;
        this.tenant = tenant;
        this.created_at_agent_ms = created_at_agent_ms;
        this.mscore = mscore;
        this.handsFree = handsFree;
        this.group_id = group_id;
        this.cluster_id = cluster_id;
        this.fixed_line = fixed_line;
        this.home_gateway = home_gateway;
        this.device_information = device_information;
        this.dns = dns;
        this.route = route;
        this.maculan = maculan;
        this.ip_address = ip_address;
        this.keep_alive = keep_alive;
        this.advertising_id = advertising_id;
        this.service_track = service_track;
    }

    /**
     * Returns true only when other is a Kpi whose unknown-field bytes and all 68 fields match,
     * stopping at the first difference. A decoded message and a built one compare equal when their
     * values match and their unknown fields are byte-for-byte identical.
     */
    public boolean equals(Object other) {
        boolean result = true;
        // The identity check skips the 69 comparisons when an object is compared with itself,
        // which is common when a message is used as a map key.
        if (other == this) {
            return true;
        } else if (!(other instanceof Kpi)) {
            return false;
        } else {
            Kpi o = (Kpi)other;
            // Unknown fields are compared first, as raw bytes. Two messages with identical known
            // fields still differ if one was decoded from input that contained an extra tag, such
            // as 70, and the other was not.
            if (!this.unknownFields().equals(o.unknownFields())) {
                return false;
            } else if (!Internal.equals(this.v3d_id, o.v3d_id)) {
                return false;
            } else if (!Internal.equals(this.timestamp_agent, o.timestamp_agent)) {
                return false;
            } else if (!Internal.equals(this.kpi_type, o.kpi_type)) {
                return false;
            } else if (!Internal.equals(this.timezone_agent, o.timezone_agent)) {
                return false;
            } else if (!Internal.equals(this.mode_id, o.mode_id)) {
                return false;
            } else if (!Internal.equals(this.scenario_id, o.scenario_id)) {
                return false;
            } else if (!Internal.equals(this.event_id, o.event_id)) {
                return false;
            } else if (!Internal.equals(this.connection_id, o.connection_id)) {
                return false;
            } else if (!Internal.equals(this.iteration, o.iteration)) {
                return false;
            } else if (!Internal.equals(this.campaign_id, o.campaign_id)) {
                return false;
            } else if (!Internal.equals(this.battery_begin, o.battery_begin)) {
                return false;
            } else if (!Internal.equals(this.battery_end, o.battery_end)) {
                return false;
            } else if (!Internal.equals(this.sim, o.sim)) {
                return false;
            } else if (!Internal.equals(this.techno_begin, o.techno_begin)) {
                return false;
            } else if (!Internal.equals(this.techno_end, o.techno_end)) {
                return false;
            } else if (!Internal.equals(this.radio_begin, o.radio_begin)) {
                return false;
            } else if (!Internal.equals(this.radio_end, o.radio_end)) {
                return false;
            } else if (!Internal.equals(this.wifi_begin, o.wifi_begin)) {
                return false;
            } else if (!Internal.equals(this.wifi_end, o.wifi_end)) {
                return false;
            } else if (!Internal.equals(this.network, o.network)) {
                return false;
            } else if (!Internal.equals(this.gps, o.gps)) {
                return false;
            } else if (!Internal.equals(this.activity, o.activity)) {
                return false;
            } else if (!Internal.equals(this.custom, o.custom)) {
                return false;
            } else if (!Internal.equals(this.boot, o.boot)) {
                return false;
            } else if (!Internal.equals(this.http, o.http)) {
                return false;
            } else if (!Internal.equals(this.ftp, o.ftp)) {
                return false;
            } else if (!Internal.equals(this.data, o.data)) {
                return false;
            } else if (!Internal.equals(this.web, o.web)) {
                return false;
            } else if (!Internal.equals(this.videoStreaming, o.videoStreaming)) {
                return false;
            } else if (!Internal.equals(this.voice, o.voice)) {
                return false;
            } else if (!Internal.equals(this.sms, o.sms)) {
                return false;
            } else if (!Internal.equals(this.mms, o.mms)) {
                return false;
            } else if (!Internal.equals(this.connection, o.connection)) {
                return false;
            } else if (!Internal.equals(this.applicationUsage, o.applicationUsage)) {
                return false;
            } else if (!Internal.equals(this.applicationStatistics, o.applicationStatistics)) {
                return false;
            } else if (!Internal.equals(this.isho, o.isho)) {
                return false;
            } else if (!Internal.equals(this.dataApplication, o.dataApplication)) {
                return false;
            } else if (!Internal.equals(this.mail, o.mail)) {
                return false;
            } else if (!Internal.equals(this.ping, o.ping)) {
                return false;
            } else if (!Internal.equals(this.timeBasedQuestionnaire, o.timeBasedQuestionnaire)) {
                return false;
            } else if (!Internal.equals(this.netstat, o.netstat)) {
                return false;
            } else if (!Internal.equals(this.tbmVoice, o.tbmVoice)) {
                return false;
            } else if (!Internal.equals(this.tbmCoverage, o.tbmCoverage)) {
                return false;
            } else if (!Internal.equals(this.survey, o.survey)) {
                return false;
            } else if (!Internal.equals(this.comlink, o.comlink)) {
                return false;
            } else if (!Internal.equals(this.ticket, o.ticket)) {
                return false;
            } else if (!Internal.equals(this.ticketStatus, o.ticketStatus)) {
                return false;
            } else if (!Internal.equals(this.ticketAnswer, o.ticketAnswer)) {
                return false;
            } else if (!Internal.equals(this.ticketAnswerStatus, o.ticketAnswerStatus)) {
                return false;
            } else if (!Internal.equals(this.battery, o.battery)) {
                return false;
            } else if (!Internal.equals(this.timeBasedBearer, o.timeBasedBearer)) {
                return false;
            } else if (!Internal.equals(this.timeBasedBearerAggregate, o.timeBasedBearerAggregate)) {
                return false;
            } else if (!Internal.equals(this.tenant, o.tenant)) {
                return false;
            } else if (!Internal.equals(this.created_at_agent_ms, o.created_at_agent_ms)) {
                return false;
            } else if (!Internal.equals(this.mscore, o.mscore)) {
                return false;
            } else if (!Internal.equals(this.handsFree, o.handsFree)) {
                return false;
            } else if (!Internal.equals(this.group_id, o.group_id)) {
                return false;
            } else if (!Internal.equals(this.cluster_id, o.cluster_id)) {
                return false;
            } else if (!Internal.equals(this.fixed_line, o.fixed_line)) {
                return false;
            } else if (!Internal.equals(this.home_gateway, o.home_gateway)) {
                return false;
            } else if (!Internal.equals(this.device_information, o.device_information)) {
                return false;
            } else if (!Internal.equals(this.dns, o.dns)) {
                return false;
            } else if (!Internal.equals(this.route, o.route)) {
                return false;
            } else if (!Internal.equals(this.maculan, o.maculan)) {
                return false;
            } else if (!Internal.equals(this.ip_address, o.ip_address)) {
                return false;
            } else if (!Internal.equals(this.keep_alive, o.keep_alive)) {
                return false;
            } else if (!Internal.equals(this.advertising_id, o.advertising_id)) {
                return false;
            } else if (!Internal.equals(this.service_track, o.service_track)) {
                return false;
            } else {
                // result is set to true and never changed, so reaching this branch means every
                // field and the unknown fields matched.
                return result;
            }
        }
    }

    /**
     * Combines the same unknown fields and 68 fields that equals compares, so equal messages
     * always produce the same hash, as hash-based collections require.
     */
    public int hashCode() {
        // this.hashCode is the cache field inherited from Message, where 0 means not yet computed.
        // A message whose true hash happens to be 0 is recomputed on every call; it still returns
        // the same value each time.
        int result = this.hashCode;
        if (result == 0) {
            // Seeds the running value with the hash of the unknown-field bytes. Messages that
            // differ only in unknown fields then usually land in different buckets, matching the
            // first check in equals.
            result = this.unknownFields().hashCode();
            // Each step multiplies the running value by 37 and adds the field's hash, or 0 when
            // the field is null. For example, a running value of 2 followed by a null field gives
            // 74. Overflow wraps around silently in int arithmetic. The order of these lines fixes
            // the result, so reordering them changes every hash.
            result = result * 37 + (this.v3d_id != null ? this.v3d_id.hashCode() : 0);
            // For a Long, hashCode folds the high 32 bits into the low 32 bits with XOR. A
            // timestamp_agent of 1000 therefore contributes exactly 1000.
            result = result * 37 + (this.timestamp_agent != null ? this.timestamp_agent.hashCode() : 0);
            result = result * 37 + (this.kpi_type != null ? this.kpi_type.hashCode() : 0);
            result = result * 37 + (this.timezone_agent != null ? this.timezone_agent.hashCode() : 0);
            result = result * 37 + (this.mode_id != null ? this.mode_id.hashCode() : 0);
            result = result * 37 + (this.scenario_id != null ? this.scenario_id.hashCode() : 0);
            result = result * 37 + (this.event_id != null ? this.event_id.hashCode() : 0);
            result = result * 37 + (this.connection_id != null ? this.connection_id.hashCode() : 0);
            result = result * 37 + (this.iteration != null ? this.iteration.hashCode() : 0);
            result = result * 37 + (this.campaign_id != null ? this.campaign_id.hashCode() : 0);
            result = result * 37 + (this.battery_begin != null ? this.battery_begin.hashCode() : 0);
            result = result * 37 + (this.battery_end != null ? this.battery_end.hashCode() : 0);
            result = result * 37 + (this.sim != null ? this.sim.hashCode() : 0);
            result = result * 37 + (this.techno_begin != null ? this.techno_begin.hashCode() : 0);
            result = result * 37 + (this.techno_end != null ? this.techno_end.hashCode() : 0);
            result = result * 37 + (this.radio_begin != null ? this.radio_begin.hashCode() : 0);
            result = result * 37 + (this.radio_end != null ? this.radio_end.hashCode() : 0);
            result = result * 37 + (this.wifi_begin != null ? this.wifi_begin.hashCode() : 0);
            result = result * 37 + (this.wifi_end != null ? this.wifi_end.hashCode() : 0);
            result = result * 37 + (this.network != null ? this.network.hashCode() : 0);
            result = result * 37 + (this.gps != null ? this.gps.hashCode() : 0);
            result = result * 37 + (this.activity != null ? this.activity.hashCode() : 0);
            result = result * 37 + (this.custom != null ? this.custom.hashCode() : 0);
            result = result * 37 + (this.boot != null ? this.boot.hashCode() : 0);
            result = result * 37 + (this.http != null ? this.http.hashCode() : 0);
            result = result * 37 + (this.ftp != null ? this.ftp.hashCode() : 0);
            result = result * 37 + (this.data != null ? this.data.hashCode() : 0);
            result = result * 37 + (this.web != null ? this.web.hashCode() : 0);
            result = result * 37 + (this.videoStreaming != null ? this.videoStreaming.hashCode() : 0);
            result = result * 37 + (this.voice != null ? this.voice.hashCode() : 0);
            result = result * 37 + (this.sms != null ? this.sms.hashCode() : 0);
            result = result * 37 + (this.mms != null ? this.mms.hashCode() : 0);
            result = result * 37 + (this.connection != null ? this.connection.hashCode() : 0);
            result = result * 37 + (this.applicationUsage != null ? this.applicationUsage.hashCode() : 0);
            result = result * 37 + (this.applicationStatistics != null ? this.applicationStatistics.hashCode() : 0);
            result = result * 37 + (this.isho != null ? this.isho.hashCode() : 0);
            result = result * 37 + (this.dataApplication != null ? this.dataApplication.hashCode() : 0);
            result = result * 37 + (this.mail != null ? this.mail.hashCode() : 0);
            result = result * 37 + (this.ping != null ? this.ping.hashCode() : 0);
            result = result * 37 + (this.timeBasedQuestionnaire != null ? this.timeBasedQuestionnaire.hashCode() : 0);
            result = result * 37 + (this.netstat != null ? this.netstat.hashCode() : 0);
            result = result * 37 + (this.tbmVoice != null ? this.tbmVoice.hashCode() : 0);
            result = result * 37 + (this.tbmCoverage != null ? this.tbmCoverage.hashCode() : 0);
            result = result * 37 + (this.survey != null ? this.survey.hashCode() : 0);
            result = result * 37 + (this.comlink != null ? this.comlink.hashCode() : 0);
            result = result * 37 + (this.ticket != null ? this.ticket.hashCode() : 0);
            result = result * 37 + (this.ticketStatus != null ? this.ticketStatus.hashCode() : 0);
            result = result * 37 + (this.ticketAnswer != null ? this.ticketAnswer.hashCode() : 0);
            result = result * 37 + (this.ticketAnswerStatus != null ? this.ticketAnswerStatus.hashCode() : 0);
            result = result * 37 + (this.battery != null ? this.battery.hashCode() : 0);
            result = result * 37 + (this.timeBasedBearer != null ? this.timeBasedBearer.hashCode() : 0);
            result = result * 37 + (this.timeBasedBearerAggregate != null ? this.timeBasedBearerAggregate.hashCode() : 0);
            result = result * 37 + (this.tenant != null ? this.tenant.hashCode() : 0);
            result = result * 37 + (this.created_at_agent_ms != null ? this.created_at_agent_ms.hashCode() : 0);
            result = result * 37 + (this.mscore != null ? this.mscore.hashCode() : 0);
            result = result * 37 + (this.handsFree != null ? this.handsFree.hashCode() : 0);
            result = result * 37 + (this.group_id != null ? this.group_id.hashCode() : 0);
            result = result * 37 + (this.cluster_id != null ? this.cluster_id.hashCode() : 0);
            result = result * 37 + (this.fixed_line != null ? this.fixed_line.hashCode() : 0);
            result = result * 37 + (this.home_gateway != null ? this.home_gateway.hashCode() : 0);
            result = result * 37 + (this.device_information != null ? this.device_information.hashCode() : 0);
            result = result * 37 + (this.dns != null ? this.dns.hashCode() : 0);
            result = result * 37 + (this.route != null ? this.route.hashCode() : 0);
            result = result * 37 + (this.maculan != null ? this.maculan.hashCode() : 0);
            result = result * 37 + (this.ip_address != null ? this.ip_address.hashCode() : 0);
            result = result * 37 + (this.keep_alive != null ? this.keep_alive.hashCode() : 0);
            result = result * 37 + (this.advertising_id != null ? this.advertising_id.hashCode() : 0);
            result = result * 37 + (this.service_track != null ? this.service_track.hashCode() : 0);
            // Caches the result so later calls skip the 68-step fold. The cached value cannot go
            // stale because all fields are final.
            this.hashCode = result;
        }

        return result;
    }

    /**
     * Lists only the non-null fields, each as name=value, using the nested messages' own toString.
     * String values are appended raw, without quotes, and unknown fields are not shown at all.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Every entry starts with a comma and a space, so the code needs no first-element check.
        // The final replace removes the separator in front of the first entry.
        if (this.v3d_id != null) {
            builder.append(", v3d_id=");
            builder.append(this.v3d_id);
        }

        if (this.timestamp_agent != null) {
            builder.append(", timestamp_agent=");
            builder.append(this.timestamp_agent);
        }

        if (this.kpi_type != null) {
            builder.append(", kpi_type=");
            builder.append(this.kpi_type);
        }

        if (this.timezone_agent != null) {
            builder.append(", timezone_agent=");
            builder.append(this.timezone_agent);
        }

        if (this.mode_id != null) {
            builder.append(", mode_id=");
            builder.append(this.mode_id);
        }

        if (this.scenario_id != null) {
            builder.append(", scenario_id=");
            builder.append(this.scenario_id);
        }

        if (this.event_id != null) {
            builder.append(", event_id=");
            builder.append(this.event_id);
        }

        if (this.connection_id != null) {
            builder.append(", connection_id=");
            builder.append(this.connection_id);
        }

        if (this.iteration != null) {
            builder.append(", iteration=");
            builder.append(this.iteration);
        }

        if (this.campaign_id != null) {
            builder.append(", campaign_id=");
            builder.append(this.campaign_id);
        }

        if (this.battery_begin != null) {
            builder.append(", battery_begin=");
            builder.append(this.battery_begin);
        }

        if (this.battery_end != null) {
            builder.append(", battery_end=");
            builder.append(this.battery_end);
        }

        if (this.sim != null) {
            builder.append(", sim=");
            builder.append(this.sim);
        }

        if (this.techno_begin != null) {
            builder.append(", techno_begin=");
            builder.append(this.techno_begin);
        }

        if (this.techno_end != null) {
            builder.append(", techno_end=");
            builder.append(this.techno_end);
        }

        if (this.radio_begin != null) {
            builder.append(", radio_begin=");
            builder.append(this.radio_begin);
        }

        if (this.radio_end != null) {
            builder.append(", radio_end=");
            builder.append(this.radio_end);
        }

        if (this.wifi_begin != null) {
            builder.append(", wifi_begin=");
            builder.append(this.wifi_begin);
        }

        if (this.wifi_end != null) {
            builder.append(", wifi_end=");
            builder.append(this.wifi_end);
        }

        if (this.network != null) {
            builder.append(", network=");
            builder.append(this.network);
        }

        if (this.gps != null) {
            builder.append(", gps=");
            builder.append(this.gps);
        }

        if (this.activity != null) {
            builder.append(", activity=");
            builder.append(this.activity);
        }

        if (this.custom != null) {
            builder.append(", custom=");
            builder.append(this.custom);
        }

        if (this.boot != null) {
            builder.append(", boot=");
            builder.append(this.boot);
        }

        if (this.http != null) {
            builder.append(", http=");
            builder.append(this.http);
        }

        if (this.ftp != null) {
            builder.append(", ftp=");
            builder.append(this.ftp);
        }

        if (this.data != null) {
            builder.append(", data=");
            builder.append(this.data);
        }

        if (this.web != null) {
            builder.append(", web=");
            builder.append(this.web);
        }

        if (this.videoStreaming != null) {
            builder.append(", videoStreaming=");
            builder.append(this.videoStreaming);
        }

        if (this.voice != null) {
            builder.append(", voice=");
            builder.append(this.voice);
        }

        if (this.sms != null) {
            builder.append(", sms=");
            builder.append(this.sms);
        }

        if (this.mms != null) {
            builder.append(", mms=");
            builder.append(this.mms);
        }

        if (this.connection != null) {
            builder.append(", connection=");
            builder.append(this.connection);
        }

        if (this.applicationUsage != null) {
            builder.append(", applicationUsage=");
            builder.append(this.applicationUsage);
        }

        if (this.applicationStatistics != null) {
            builder.append(", applicationStatistics=");
            builder.append(this.applicationStatistics);
        }

        if (this.isho != null) {
            builder.append(", isho=");
            builder.append(this.isho);
        }

        if (this.dataApplication != null) {
            builder.append(", dataApplication=");
            builder.append(this.dataApplication);
        }

        if (this.mail != null) {
            builder.append(", mail=");
            builder.append(this.mail);
        }

        if (this.ping != null) {
            builder.append(", ping=");
            builder.append(this.ping);
        }

        if (this.timeBasedQuestionnaire != null) {
            builder.append(", timeBasedQuestionnaire=");
            builder.append(this.timeBasedQuestionnaire);
        }

        if (this.netstat != null) {
            builder.append(", netstat=");
            builder.append(this.netstat);
        }

        if (this.tbmVoice != null) {
            builder.append(", tbmVoice=");
            builder.append(this.tbmVoice);
        }

        if (this.tbmCoverage != null) {
            builder.append(", tbmCoverage=");
            builder.append(this.tbmCoverage);
        }

        if (this.survey != null) {
            builder.append(", survey=");
            builder.append(this.survey);
        }

        if (this.comlink != null) {
            builder.append(", comlink=");
            builder.append(this.comlink);
        }

        if (this.ticket != null) {
            builder.append(", ticket=");
            builder.append(this.ticket);
        }

        if (this.ticketStatus != null) {
            builder.append(", ticketStatus=");
            builder.append(this.ticketStatus);
        }

        if (this.ticketAnswer != null) {
            builder.append(", ticketAnswer=");
            builder.append(this.ticketAnswer);
        }

        if (this.ticketAnswerStatus != null) {
            builder.append(", ticketAnswerStatus=");
            builder.append(this.ticketAnswerStatus);
        }

        if (this.battery != null) {
            builder.append(", battery=");
            builder.append(this.battery);
        }

        if (this.timeBasedBearer != null) {
            builder.append(", timeBasedBearer=");
            builder.append(this.timeBasedBearer);
        }

        if (this.timeBasedBearerAggregate != null) {
            builder.append(", timeBasedBearerAggregate=");
            builder.append(this.timeBasedBearerAggregate);
        }

        if (this.tenant != null) {
            builder.append(", tenant=");
            builder.append(this.tenant);
        }

        if (this.created_at_agent_ms != null) {
            builder.append(", created_at_agent_ms=");
            builder.append(this.created_at_agent_ms);
        }

        if (this.mscore != null) {
            builder.append(", mscore=");
            builder.append(this.mscore);
        }

        if (this.handsFree != null) {
            builder.append(", handsFree=");
            builder.append(this.handsFree);
        }

        if (this.group_id != null) {
            builder.append(", group_id=");
            builder.append(this.group_id);
        }

        if (this.cluster_id != null) {
            builder.append(", cluster_id=");
            builder.append(this.cluster_id);
        }

        if (this.fixed_line != null) {
            builder.append(", fixed_line=");
            builder.append(this.fixed_line);
        }

        if (this.home_gateway != null) {
            builder.append(", home_gateway=");
            builder.append(this.home_gateway);
        }

        if (this.device_information != null) {
            builder.append(", device_information=");
            builder.append(this.device_information);
        }

        if (this.dns != null) {
            builder.append(", dns=");
            builder.append(this.dns);
        }

        if (this.route != null) {
            builder.append(", route=");
            builder.append(this.route);
        }

        if (this.maculan != null) {
            builder.append(", maculan=");
            builder.append(this.maculan);
        }

        if (this.ip_address != null) {
            builder.append(", ip_address=");
            builder.append(this.ip_address);
        }

        if (this.keep_alive != null) {
            builder.append(", keep_alive=");
            builder.append(this.keep_alive);
        }

        if (this.advertising_id != null) {
            builder.append(", advertising_id=");
            builder.append(this.advertising_id);
        }

        if (this.service_track != null) {
            builder.append(", service_track=");
            builder.append(this.service_track);
        }

        // replace(0, 2, ...) overwrites the leading comma and space with Kpi{. For example, with
        // only kpi_type set to abc, the buffer ", kpi_type=abc" becomes Kpi{kpi_type=abc}. When
        // every field is null the buffer is empty, StringBuilder clamps the end index to 0, and
        // the result is Kpi{}.
        return builder.replace(0, 2, "Kpi{").append('}').toString();
    }

    /**
     * Returns a Builder preloaded with this message's values and unknown fields. A caller can
     * change a few fields and build a new Kpi while this one stays unchanged. redact also starts
     * from this copy.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        // Only references are copied, so the builder and this message share the same nested
        // message objects.
        builder.v3d_id = this.v3d_id;
        builder.timestamp_agent = this.timestamp_agent;
        builder.kpi_type = this.kpi_type;
        builder.timezone_agent = this.timezone_agent;
        builder.mode_id = this.mode_id;
        builder.scenario_id = this.scenario_id;
        builder.event_id = this.event_id;
        builder.connection_id = this.connection_id;
        builder.iteration = this.iteration;
        builder.campaign_id = this.campaign_id;
        builder.battery_begin = this.battery_begin;
        builder.battery_end = this.battery_end;
        builder.sim = this.sim;
        builder.techno_begin = this.techno_begin;
        builder.techno_end = this.techno_end;
        builder.radio_begin = this.radio_begin;
        builder.radio_end = this.radio_end;
        builder.wifi_begin = this.wifi_begin;
        builder.wifi_end = this.wifi_end;
        builder.network = this.network;
        builder.gps = this.gps;
        builder.activity = this.activity;
        builder.custom = this.custom;
        builder.boot = this.boot;
        builder.http = this.http;
        builder.ftp = this.ftp;
        builder.data = this.data;
        builder.web = this.web;
        builder.videoStreaming = this.videoStreaming;
        builder.voice = this.voice;
        builder.sms = this.sms;
        builder.mms = this.mms;
        builder.connection = this.connection;
        builder.applicationUsage = this.applicationUsage;
        builder.applicationStatistics = this.applicationStatistics;
        builder.isho = this.isho;
        builder.dataApplication = this.dataApplication;
        builder.mail = this.mail;
        builder.ping = this.ping;
        builder.timeBasedQuestionnaire = this.timeBasedQuestionnaire;
        builder.netstat = this.netstat;
        builder.tbmVoice = this.tbmVoice;
        builder.tbmCoverage = this.tbmCoverage;
        builder.survey = this.survey;
        builder.comlink = this.comlink;
        builder.ticket = this.ticket;
        builder.ticketStatus = this.ticketStatus;
        builder.ticketAnswer = this.ticketAnswer;
        builder.ticketAnswerStatus = this.ticketAnswerStatus;
        builder.battery = this.battery;
        builder.timeBasedBearer = this.timeBasedBearer;
        builder.timeBasedBearerAggregate = this.timeBasedBearerAggregate;
        builder.tenant = this.tenant;
        builder.created_at_agent_ms = this.created_at_agent_ms;
        builder.mscore = this.mscore;
        builder.handsFree = this.handsFree;
        builder.group_id = this.group_id;
        builder.cluster_id = this.cluster_id;
        builder.fixed_line = this.fixed_line;
        builder.home_gateway = this.home_gateway;
        builder.device_information = this.device_information;
        builder.dns = this.dns;
        builder.route = this.route;
        builder.maculan = this.maculan;
        builder.ip_address = this.ip_address;
        builder.keep_alive = this.keep_alive;
        builder.advertising_id = this.advertising_id;
        builder.service_track = this.service_track;
        // Carries the unknown fields into the builder so that build() reattaches them. Without
        // this line, a copy-and-modify would drop the fields from unrecognized tags.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    /**
     * Converts between Kpi and protobuf bytes. encodedSize and encode must agree exactly, because
     * a message embedding a Kpi writes this size as a length prefix before calling encode. A
     * mismatch corrupts everything the reader parses after the Kpi.
     */
    public static final class ProtoAdapter_Kpi extends ProtoAdapter<Kpi> {
        public ProtoAdapter_Kpi() {
            // LENGTH_DELIMITED marks Kpi as a message type. Embedded in another message, it is
            // written as a key, a byte length and then its body.
            super(FieldEncoding.LENGTH_DELIMITED, Kpi.class);
        }

        /**
         * For each non-null field, adds the size of its key, any length prefix and its body as
         * computed by that field's adapter. Example: with only timestamp_agent = 1000 and kpi_type
         * = abc set, the result is 3 (one-byte key, two-byte varint) plus 5 (key, length byte,
         * three UTF-8 bytes), giving 8 bytes.
         */
        public int encodedSize(Kpi value) {
            // The final term adds the raw byte count of the unknown fields. Those bytes already
            // include their own keys and lengths, and encode writes them back verbatim.
            return (value.v3d_id != null ? StringValue.ADAPTER.encodedSizeWithTag(1, value.v3d_id) : 0) + (value.timestamp_agent != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.timestamp_agent) : 0) + (value.kpi_type != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.kpi_type) : 0) + (value.timezone_agent != null ? StringValue.ADAPTER.encodedSizeWithTag(4, value.timezone_agent) : 0) + (value.mode_id != null ? Int32Value.ADAPTER.encodedSizeWithTag(5, value.mode_id) : 0) + (value.scenario_id != null ? Int64Value.ADAPTER.encodedSizeWithTag(6, value.scenario_id) : 0) + (value.event_id != null ? Int32Value.ADAPTER.encodedSizeWithTag(7, value.event_id) : 0) + (value.connection_id != null ? Int32Value.ADAPTER.encodedSizeWithTag(8, value.connection_id) : 0) + (value.iteration != null ? Int32Value.ADAPTER.encodedSizeWithTag(9, value.iteration) : 0) + (value.campaign_id != null ? Int32Value.ADAPTER.encodedSizeWithTag(10, value.campaign_id) : 0) + (value.battery_begin != null ? BatteryBegin.ADAPTER.encodedSizeWithTag(11, value.battery_begin) : 0) + (value.battery_end != null ? BatteryEnd.ADAPTER.encodedSizeWithTag(12, value.battery_end) : 0) + (value.sim != null ? Sim.ADAPTER.encodedSizeWithTag(13, value.sim) : 0) + (value.techno_begin != null ? TechnologyBegin.ADAPTER.encodedSizeWithTag(14, value.techno_begin) : 0) + (value.techno_end != null ? TechnologyEnd.ADAPTER.encodedSizeWithTag(15, value.techno_end) : 0) + (value.radio_begin != null ? RadioBegin.ADAPTER.encodedSizeWithTag(16, value.radio_begin) : 0) + (value.radio_end != null ? RadioEnd.ADAPTER.encodedSizeWithTag(17, value.radio_end) : 0) + (value.wifi_begin != null ? WifiBegin.ADAPTER.encodedSizeWithTag(18, value.wifi_begin) : 0) + (value.wifi_end != null ? WifiEnd.ADAPTER.encodedSizeWithTag(19, value.wifi_end) : 0) + (value.network != null ? Network.ADAPTER.encodedSizeWithTag(20, value.network) : 0) + (value.gps != null ? Gps.ADAPTER.encodedSizeWithTag(21, value.gps) : 0) + (value.activity != null ? Activity.ADAPTER.encodedSizeWithTag(22, value.activity) : 0) + (value.custom != null ? Custom.ADAPTER.encodedSizeWithTag(23, value.custom) : 0) + (value.boot != null ? Boot.ADAPTER.encodedSizeWithTag(24, value.boot) : 0) + (value.http != null ? Http.ADAPTER.encodedSizeWithTag(25, value.http) : 0) + (value.ftp != null ? Ftp.ADAPTER.encodedSizeWithTag(26, value.ftp) : 0) + (value.data != null ? Data.ADAPTER.encodedSizeWithTag(27, value.data) : 0) + (value.web != null ? Web.ADAPTER.encodedSizeWithTag(28, value.web) : 0) + (value.videoStreaming != null ? VideoStreaming.ADAPTER.encodedSizeWithTag(29, value.videoStreaming) : 0) + (value.voice != null ? Voice.ADAPTER.encodedSizeWithTag(30, value.voice) : 0) + (value.sms != null ? Sms.ADAPTER.encodedSizeWithTag(31, value.sms) : 0) + (value.mms != null ? Mms.ADAPTER.encodedSizeWithTag(32, value.mms) : 0) + (value.connection != null ? Connection.ADAPTER.encodedSizeWithTag(33, value.connection) : 0) + (value.applicationUsage != null ? ApplicationUsage.ADAPTER.encodedSizeWithTag(34, value.applicationUsage) : 0) + (value.applicationStatistics != null ? ApplicationStatistics.ADAPTER.encodedSizeWithTag(35, value.applicationStatistics) : 0) + (value.isho != null ? Isho.ADAPTER.encodedSizeWithTag(36, value.isho) : 0) + (value.dataApplication != null ? DataApplication.ADAPTER.encodedSizeWithTag(37, value.dataApplication) : 0) + (value.mail != null ? Mail.ADAPTER.encodedSizeWithTag(38, value.mail) : 0) + (value.ping != null ? Ping.ADAPTER.encodedSizeWithTag(39, value.ping) : 0) + (value.timeBasedQuestionnaire != null ? TimeBasedQuestionnaire.ADAPTER.encodedSizeWithTag(40, value.timeBasedQuestionnaire) : 0) + (value.netstat != null ? Netstat.ADAPTER.encodedSizeWithTag(41, value.netstat) : 0) + (value.tbmVoice != null ? TbmVoice.ADAPTER.encodedSizeWithTag(42, value.tbmVoice) : 0) + (value.tbmCoverage != null ? TbmCoverage.ADAPTER.encodedSizeWithTag(43, value.tbmCoverage) : 0) + (value.survey != null ? Survey.ADAPTER.encodedSizeWithTag(44, value.survey) : 0) + (value.comlink != null ? Comlink.ADAPTER.encodedSizeWithTag(45, value.comlink) : 0) + (value.ticket != null ? Ticket.ADAPTER.encodedSizeWithTag(46, value.ticket) : 0) + (value.ticketStatus != null ? TicketStatus.ADAPTER.encodedSizeWithTag(47, value.ticketStatus) : 0) + (value.ticketAnswer != null ? TicketAnswer.ADAPTER.encodedSizeWithTag(48, value.ticketAnswer) : 0) + (value.ticketAnswerStatus != null ? TicketAnswerStatus.ADAPTER.encodedSizeWithTag(49, value.ticketAnswerStatus) : 0) + (value.battery != null ? Battery.ADAPTER.encodedSizeWithTag(50, value.battery) : 0) + (value.timeBasedBearer != null ? TimeBasedBearer.ADAPTER.encodedSizeWithTag(51, value.timeBasedBearer) : 0) + (value.timeBasedBearerAggregate != null ? TimeBasedBearerAggregate.ADAPTER.encodedSizeWithTag(52, value.timeBasedBearerAggregate) : 0) + (value.tenant != null ? ProtoAdapter.STRING.encodedSizeWithTag(53, value.tenant) : 0) + (value.created_at_agent_ms != null ? Int64Value.ADAPTER.encodedSizeWithTag(54, value.created_at_agent_ms) : 0) + (value.mscore != null ? Mscore.ADAPTER.encodedSizeWithTag(55, value.mscore) : 0) + (value.handsFree != null ? HandsFree.ADAPTER.encodedSizeWithTag(56, value.handsFree) : 0) + (value.group_id != null ? Int32Value.ADAPTER.encodedSizeWithTag(57, value.group_id) : 0) + (value.cluster_id != null ? StringValue.ADAPTER.encodedSizeWithTag(58, value.cluster_id) : 0) + (value.fixed_line != null ? FixedLine.ADAPTER.encodedSizeWithTag(59, value.fixed_line) : 0) + (value.home_gateway != null ? HomeGateway.ADAPTER.encodedSizeWithTag(60, value.home_gateway) : 0) + (value.device_information != null ? DeviceInformation.ADAPTER.encodedSizeWithTag(61, value.device_information) : 0) + (value.dns != null ? Dns.ADAPTER.encodedSizeWithTag(62, value.dns) : 0) + (value.route != null ? Route.ADAPTER.encodedSizeWithTag(63, value.route) : 0) + (value.maculan != null ? Maculan.ADAPTER.encodedSizeWithTag(64, value.maculan) : 0) + (value.ip_address != null ? IpAddress.ADAPTER.encodedSizeWithTag(65, value.ip_address) : 0) + (value.keep_alive != null ? KeepAlive.ADAPTER.encodedSizeWithTag(66, value.keep_alive) : 0) + (value.advertising_id != null ? StringValue.ADAPTER.encodedSizeWithTag(67, value.advertising_id) : 0) + (value.service_track != null ? ServiceTrack.ADAPTER.encodedSizeWithTag(68, value.service_track) : 0) + value.unknownFields().size();
        }

        /**
         * Writes the present fields in ascending tag order 1 to 68, then appends the unknown-field
         * bytes unchanged. Null fields write nothing, so a decoder sees them as absent and leaves
         * them null.
         */
        public void encode(ProtoWriter writer, Kpi value) throws IOException {
            // Each write is guarded by a null check. The nested adapters are only ever given
            // present values, and an absent field costs zero bytes.
            if (value.v3d_id != null) {
                StringValue.ADAPTER.encodeWithTag(writer, 1, value.v3d_id);
            }

            // timestamp_agent is written as a plain int64 varint after key byte 16. A negative
            // value takes ten bytes, because INT64 uses two's complement rather than zigzag
            // encoding.
            if (value.timestamp_agent != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 2, value.timestamp_agent);
            }

            // Only null is skipped. The check does not compare kpi_type with DEFAULT_KPI_TYPE, so
            // a value equal to that default is still written.
            if (value.kpi_type != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.kpi_type);
            }

            if (value.timezone_agent != null) {
                StringValue.ADAPTER.encodeWithTag(writer, 4, value.timezone_agent);
            }

            if (value.mode_id != null) {
                Int32Value.ADAPTER.encodeWithTag(writer, 5, value.mode_id);
            }

            if (value.scenario_id != null) {
                Int64Value.ADAPTER.encodeWithTag(writer, 6, value.scenario_id);
            }

            if (value.event_id != null) {
                Int32Value.ADAPTER.encodeWithTag(writer, 7, value.event_id);
            }

            if (value.connection_id != null) {
                Int32Value.ADAPTER.encodeWithTag(writer, 8, value.connection_id);
            }

            if (value.iteration != null) {
                Int32Value.ADAPTER.encodeWithTag(writer, 9, value.iteration);
            }

            // Wrapper-typed fields such as campaign_id go through their wrapper's adapter, which
            // writes key 82 ((10 << 3) | 2), a length and the wrapper's body.
            if (value.campaign_id != null) {
                Int32Value.ADAPTER.encodeWithTag(writer, 10, value.campaign_id);
            }

            if (value.battery_begin != null) {
                BatteryBegin.ADAPTER.encodeWithTag(writer, 11, value.battery_begin);
            }

            if (value.battery_end != null) {
                BatteryEnd.ADAPTER.encodeWithTag(writer, 12, value.battery_end);
            }

            if (value.sim != null) {
                Sim.ADAPTER.encodeWithTag(writer, 13, value.sim);
            }

            if (value.techno_begin != null) {
                TechnologyBegin.ADAPTER.encodeWithTag(writer, 14, value.techno_begin);
            }

            if (value.techno_end != null) {
                TechnologyEnd.ADAPTER.encodeWithTag(writer, 15, value.techno_end);
            }

            // From tag 16 on, each key needs two varint bytes, because (16 << 3) | 2 = 130 exceeds
            // 127.
            if (value.radio_begin != null) {
                RadioBegin.ADAPTER.encodeWithTag(writer, 16, value.radio_begin);
            }

            if (value.radio_end != null) {
                RadioEnd.ADAPTER.encodeWithTag(writer, 17, value.radio_end);
            }

            if (value.wifi_begin != null) {
                WifiBegin.ADAPTER.encodeWithTag(writer, 18, value.wifi_begin);
            }

            if (value.wifi_end != null) {
                WifiEnd.ADAPTER.encodeWithTag(writer, 19, value.wifi_end);
            }

            if (value.network != null) {
                Network.ADAPTER.encodeWithTag(writer, 20, value.network);
            }

            if (value.gps != null) {
                Gps.ADAPTER.encodeWithTag(writer, 21, value.gps);
            }

            if (value.activity != null) {
                Activity.ADAPTER.encodeWithTag(writer, 22, value.activity);
            }

            if (value.custom != null) {
                Custom.ADAPTER.encodeWithTag(writer, 23, value.custom);
            }

            if (value.boot != null) {
                Boot.ADAPTER.encodeWithTag(writer, 24, value.boot);
            }

            if (value.http != null) {
                Http.ADAPTER.encodeWithTag(writer, 25, value.http);
            }

            if (value.ftp != null) {
                Ftp.ADAPTER.encodeWithTag(writer, 26, value.ftp);
            }

            if (value.data != null) {
                Data.ADAPTER.encodeWithTag(writer, 27, value.data);
            }

            if (value.web != null) {
                Web.ADAPTER.encodeWithTag(writer, 28, value.web);
            }

            if (value.videoStreaming != null) {
                VideoStreaming.ADAPTER.encodeWithTag(writer, 29, value.videoStreaming);
            }

            if (value.voice != null) {
                Voice.ADAPTER.encodeWithTag(writer, 30, value.voice);
            }

            if (value.sms != null) {
                Sms.ADAPTER.encodeWithTag(writer, 31, value.sms);
            }

            if (value.mms != null) {
                Mms.ADAPTER.encodeWithTag(writer, 32, value.mms);
            }

            if (value.connection != null) {
                Connection.ADAPTER.encodeWithTag(writer, 33, value.connection);
            }

            if (value.applicationUsage != null) {
                ApplicationUsage.ADAPTER.encodeWithTag(writer, 34, value.applicationUsage);
            }

            if (value.applicationStatistics != null) {
                ApplicationStatistics.ADAPTER.encodeWithTag(writer, 35, value.applicationStatistics);
            }

            if (value.isho != null) {
                Isho.ADAPTER.encodeWithTag(writer, 36, value.isho);
            }

            if (value.dataApplication != null) {
                DataApplication.ADAPTER.encodeWithTag(writer, 37, value.dataApplication);
            }

            if (value.mail != null) {
                Mail.ADAPTER.encodeWithTag(writer, 38, value.mail);
            }

            if (value.ping != null) {
                Ping.ADAPTER.encodeWithTag(writer, 39, value.ping);
            }

            if (value.timeBasedQuestionnaire != null) {
                TimeBasedQuestionnaire.ADAPTER.encodeWithTag(writer, 40, value.timeBasedQuestionnaire);
            }

            if (value.netstat != null) {
                Netstat.ADAPTER.encodeWithTag(writer, 41, value.netstat);
            }

            if (value.tbmVoice != null) {
                TbmVoice.ADAPTER.encodeWithTag(writer, 42, value.tbmVoice);
            }

            if (value.tbmCoverage != null) {
                TbmCoverage.ADAPTER.encodeWithTag(writer, 43, value.tbmCoverage);
            }

            if (value.survey != null) {
                Survey.ADAPTER.encodeWithTag(writer, 44, value.survey);
            }

            if (value.comlink != null) {
                Comlink.ADAPTER.encodeWithTag(writer, 45, value.comlink);
            }

            if (value.ticket != null) {
                Ticket.ADAPTER.encodeWithTag(writer, 46, value.ticket);
            }

            if (value.ticketStatus != null) {
                TicketStatus.ADAPTER.encodeWithTag(writer, 47, value.ticketStatus);
            }

            if (value.ticketAnswer != null) {
                TicketAnswer.ADAPTER.encodeWithTag(writer, 48, value.ticketAnswer);
            }

            if (value.ticketAnswerStatus != null) {
                TicketAnswerStatus.ADAPTER.encodeWithTag(writer, 49, value.ticketAnswerStatus);
            }

            if (value.battery != null) {
                Battery.ADAPTER.encodeWithTag(writer, 50, value.battery);
            }

            if (value.timeBasedBearer != null) {
                TimeBasedBearer.ADAPTER.encodeWithTag(writer, 51, value.timeBasedBearer);
            }

            if (value.timeBasedBearerAggregate != null) {
                TimeBasedBearerAggregate.ADAPTER.encodeWithTag(writer, 52, value.timeBasedBearerAggregate);
            }

            // tenant is written as a raw UTF-8 string under tag 53. Unlike cluster_id and the
            // other StringValue fields, it is not wrapped in an embedded message.
            if (value.tenant != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 53, value.tenant);
            }

            if (value.created_at_agent_ms != null) {
                Int64Value.ADAPTER.encodeWithTag(writer, 54, value.created_at_agent_ms);
            }

            if (value.mscore != null) {
                Mscore.ADAPTER.encodeWithTag(writer, 55, value.mscore);
            }

            if (value.handsFree != null) {
                HandsFree.ADAPTER.encodeWithTag(writer, 56, value.handsFree);
            }

            if (value.group_id != null) {
                Int32Value.ADAPTER.encodeWithTag(writer, 57, value.group_id);
            }

            if (value.cluster_id != null) {
                StringValue.ADAPTER.encodeWithTag(writer, 58, value.cluster_id);
            }

            if (value.fixed_line != null) {
                FixedLine.ADAPTER.encodeWithTag(writer, 59, value.fixed_line);
            }

            if (value.home_gateway != null) {
                HomeGateway.ADAPTER.encodeWithTag(writer, 60, value.home_gateway);
            }

            if (value.device_information != null) {
                DeviceInformation.ADAPTER.encodeWithTag(writer, 61, value.device_information);
            }

            if (value.dns != null) {
                Dns.ADAPTER.encodeWithTag(writer, 62, value.dns);
            }

            if (value.route != null) {
                Route.ADAPTER.encodeWithTag(writer, 63, value.route);
            }

            if (value.maculan != null) {
                Maculan.ADAPTER.encodeWithTag(writer, 64, value.maculan);
            }

            if (value.ip_address != null) {
                IpAddress.ADAPTER.encodeWithTag(writer, 65, value.ip_address);
            }

            if (value.keep_alive != null) {
                KeepAlive.ADAPTER.encodeWithTag(writer, 66, value.keep_alive);
            }

            if (value.advertising_id != null) {
                StringValue.ADAPTER.encodeWithTag(writer, 67, value.advertising_id);
            }

            if (value.service_track != null) {
                ServiceTrack.ADAPTER.encodeWithTag(writer, 68, value.service_track);
            }

            // The unknown fields were stored already encoded, with their own keys, so they are
            // written back as raw bytes after the known fields. Protobuf readers accept fields in
            // any order, so placing them at the end does not change how they decode.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reads one Kpi body from reader. Each known tag is decoded with its field's adapter and
         * stored in a fresh Builder. A tag seen twice keeps the last value, because each setter
         * replaces the previous reference rather than merging the nested messages. Fields missing
         * from the input stay null, and no field is required.
         */
        public Kpi decode(ProtoReader reader) throws IOException {
            // A new builder for every call keeps decodes independent, so the shared ADAPTER
            // instance carries no state between calls.
            Builder builder = new Builder();

            // beginMessage marks where this message's bytes end; for an embedded Kpi, that is the
            // extent of its length prefix. The token must be handed back to endMessage so the
            // reader resumes the enclosing message at the right position.
            long token = reader.beginMessage();

            while (true) {
                // nextTag consumes the next key and returns its field number, or -1 once the bytes
                // covered by the token are used up.
                int tag = reader.nextTag();
                // This is the only exit from the loop. endMessage runs before build, so reader
                // state is restored even though the builder is already complete.
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                // Each case must use the same adapter that encode uses for that tag. Decoding tag
                // 1 with a different adapter would misread the bytes and could throw an
                // IOException partway through the message.
                switch (tag) {
                case 1:
                    builder.v3d_id(StringValue.ADAPTER.decode(reader));
                    break;

                case 2:
                    // INT64 decode yields a Long matching the boxed field type. A timestamp_agent
                    // present on the wire is therefore always non-null after decoding.
                    builder.timestamp_agent(ProtoAdapter.INT64.decode(reader));
                    break;

                case 3:
                    // STRING decode reads the length prefix and then that many bytes as UTF-8. A
                    // value of length zero becomes a non-null String, distinct from an absent
                    // field.
                    builder.kpi_type(ProtoAdapter.STRING.decode(reader));
                    break;

                case 4:
                    builder.timezone_agent(StringValue.ADAPTER.decode(reader));
                    break;

                case 5:
                    builder.mode_id(Int32Value.ADAPTER.decode(reader));
                    break;

                case 6:
                    builder.scenario_id(Int64Value.ADAPTER.decode(reader));
                    break;

                case 7:
                    builder.event_id(Int32Value.ADAPTER.decode(reader));
                    break;

                case 8:
                    builder.connection_id(Int32Value.ADAPTER.decode(reader));
                    break;

                case 9:
                    builder.iteration(Int32Value.ADAPTER.decode(reader));
                    break;

                case 10:
                    builder.campaign_id(Int32Value.ADAPTER.decode(reader));
                    break;

                case 11:
                    builder.battery_begin(BatteryBegin.ADAPTER.decode(reader));
                    break;

                case 12:
                    builder.battery_end(BatteryEnd.ADAPTER.decode(reader));
                    break;

                case 13:
                    builder.sim(Sim.ADAPTER.decode(reader));
                    break;

                case 14:
                    builder.techno_begin(TechnologyBegin.ADAPTER.decode(reader));
                    break;

                case 15:
                    builder.techno_end(TechnologyEnd.ADAPTER.decode(reader));
                    break;

                case 16:
                    builder.radio_begin(RadioBegin.ADAPTER.decode(reader));
                    break;

                case 17:
                    builder.radio_end(RadioEnd.ADAPTER.decode(reader));
                    break;

                case 18:
                    builder.wifi_begin(WifiBegin.ADAPTER.decode(reader));
                    break;

                case 19:
                    builder.wifi_end(WifiEnd.ADAPTER.decode(reader));
                    break;

                case 20:
                    builder.network(Network.ADAPTER.decode(reader));
                    break;

                case 21:
                    builder.gps(Gps.ADAPTER.decode(reader));
                    break;

                case 22:
                    builder.activity(Activity.ADAPTER.decode(reader));
                    break;

                case 23:
                    builder.custom(Custom.ADAPTER.decode(reader));
                    break;

                case 24:
                    builder.boot(Boot.ADAPTER.decode(reader));
                    break;

                case 25:
                    builder.http(Http.ADAPTER.decode(reader));
                    break;

                case 26:
                    builder.ftp(Ftp.ADAPTER.decode(reader));
                    break;

                case 27:
                    builder.data(Data.ADAPTER.decode(reader));
                    break;

                case 28:
                    builder.web(Web.ADAPTER.decode(reader));
                    break;

                case 29:
                    builder.videoStreaming(VideoStreaming.ADAPTER.decode(reader));
                    break;

                case 30:
                    builder.voice(Voice.ADAPTER.decode(reader));
                    break;

                case 31:
                    builder.sms(Sms.ADAPTER.decode(reader));
                    break;

                case 32:
                    builder.mms(Mms.ADAPTER.decode(reader));
                    break;

                case 33:
                    builder.connection(Connection.ADAPTER.decode(reader));
                    break;

                case 34:
                    builder.applicationUsage(ApplicationUsage.ADAPTER.decode(reader));
                    break;

                case 35:
                    builder.applicationStatistics(ApplicationStatistics.ADAPTER.decode(reader));
                    break;

                case 36:
                    builder.isho(Isho.ADAPTER.decode(reader));
                    break;

                case 37:
                    builder.dataApplication(DataApplication.ADAPTER.decode(reader));
                    break;

                case 38:
                    builder.mail(Mail.ADAPTER.decode(reader));
                    break;

                case 39:
                    builder.ping(Ping.ADAPTER.decode(reader));
                    break;

                case 40:
                    builder.timeBasedQuestionnaire(TimeBasedQuestionnaire.ADAPTER.decode(reader));
                    break;

                case 41:
                    builder.netstat(Netstat.ADAPTER.decode(reader));
                    break;

                case 42:
                    builder.tbmVoice(TbmVoice.ADAPTER.decode(reader));
                    break;

                case 43:
                    builder.tbmCoverage(TbmCoverage.ADAPTER.decode(reader));
                    break;

                case 44:
                    builder.survey(Survey.ADAPTER.decode(reader));
                    break;

                case 45:
                    builder.comlink(Comlink.ADAPTER.decode(reader));
                    break;

                case 46:
                    builder.ticket(Ticket.ADAPTER.decode(reader));
                    break;

                case 47:
                    builder.ticketStatus(TicketStatus.ADAPTER.decode(reader));
                    break;

                case 48:
                    builder.ticketAnswer(TicketAnswer.ADAPTER.decode(reader));
                    break;

                case 49:
                    builder.ticketAnswerStatus(TicketAnswerStatus.ADAPTER.decode(reader));
                    break;

                case 50:
                    builder.battery(Battery.ADAPTER.decode(reader));
                    break;

                case 51:
                    builder.timeBasedBearer(TimeBasedBearer.ADAPTER.decode(reader));
                    break;

                case 52:
                    builder.timeBasedBearerAggregate(TimeBasedBearerAggregate.ADAPTER.decode(reader));
                    break;

                case 53:
                    // tenant is read back as a plain String, the same way it was written under tag
                    // 53.
                    builder.tenant(ProtoAdapter.STRING.decode(reader));
                    break;

                case 54:
                    builder.created_at_agent_ms(Int64Value.ADAPTER.decode(reader));
                    break;

                case 55:
                    builder.mscore(Mscore.ADAPTER.decode(reader));
                    break;

                case 56:
                    builder.handsFree(HandsFree.ADAPTER.decode(reader));
                    break;

                case 57:
                    builder.group_id(Int32Value.ADAPTER.decode(reader));
                    break;

                case 58:
                    builder.cluster_id(StringValue.ADAPTER.decode(reader));
                    break;

                case 59:
                    builder.fixed_line(FixedLine.ADAPTER.decode(reader));
                    break;

                case 60:
                    builder.home_gateway(HomeGateway.ADAPTER.decode(reader));
                    break;

                case 61:
                    builder.device_information(DeviceInformation.ADAPTER.decode(reader));
                    break;

                case 62:
                    builder.dns(Dns.ADAPTER.decode(reader));
                    break;

                case 63:
                    builder.route(Route.ADAPTER.decode(reader));
                    break;

                case 64:
                    builder.maculan(Maculan.ADAPTER.decode(reader));
                    break;

                case 65:
                    builder.ip_address(IpAddress.ADAPTER.decode(reader));
                    break;

                case 66:
                    builder.keep_alive(KeepAlive.ADAPTER.decode(reader));
                    break;

                case 67:
                    builder.advertising_id(StringValue.ADAPTER.decode(reader));
                    break;

                case 68:
                    builder.service_track(ServiceTrack.ADAPTER.decode(reader));
                    break;

                // Tags outside 1 to 68 are not treated as errors. They are preserved so that
                // fields this class does not know pass through decode and are written again by
                // encode.
                default:
                    // peekFieldEncoding returns the wire type of the key just read (varint,
                    // fixed32, fixed64 or length-delimited) without consuming the value. That wire
                    // type decides how many bytes belong to the field.
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    // The raw adapter for that wire type consumes exactly the value's bytes, which
                    // keeps the loop aligned to the next key even though the field's meaning is
                    // unknown.
                    Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                    // Appends the tag, its encoding and its value to the builder's unknown-field
                    // buffer. build() turns that buffer into the unknownFields bytes of the new
                    // Kpi.
                    builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        /**
         * Returns a copy in which each nested-message field is replaced by its own adapter's
         * redacted form and the unknown fields are removed. The plain scalar fields
         * timestamp_agent, kpi_type and tenant are copied unchanged. What each nested redact keeps
         * depends on that type's adapter.
         */
        public Kpi redact(Kpi value) {
            // Starting from newBuilder leaves the original value untouched. The builder's public
            // fields are then overwritten in place.
            Builder builder = value.newBuilder();
            // The null checks keep absent fields away from the nested adapters, so a null field
            // stays null in the redacted copy.
            if (builder.v3d_id != null) {
                builder.v3d_id = StringValue.ADAPTER.redact(builder.v3d_id);
            }

            // No step handles timestamp_agent (tag 2) or kpi_type (tag 3), so those values pass
            // through exactly as they were.
            if (builder.timezone_agent != null) {
                builder.timezone_agent = StringValue.ADAPTER.redact(builder.timezone_agent);
            }

            // Wrapper fields such as mode_id are redacted through their wrapper adapter just like
            // the larger nested messages. Whether the value survives is decided by Int32Value's
            // adapter.
            if (builder.mode_id != null) {
                builder.mode_id = Int32Value.ADAPTER.redact(builder.mode_id);
            }

            if (builder.scenario_id != null) {
                builder.scenario_id = Int64Value.ADAPTER.redact(builder.scenario_id);
            }

            if (builder.event_id != null) {
                builder.event_id = Int32Value.ADAPTER.redact(builder.event_id);
            }

            if (builder.connection_id != null) {
                builder.connection_id = Int32Value.ADAPTER.redact(builder.connection_id);
            }

            if (builder.iteration != null) {
                builder.iteration = Int32Value.ADAPTER.redact(builder.iteration);
            }

            if (builder.campaign_id != null) {
                builder.campaign_id = Int32Value.ADAPTER.redact(builder.campaign_id);
            }

            if (builder.battery_begin != null) {
                builder.battery_begin = BatteryBegin.ADAPTER.redact(builder.battery_begin);
            }

            if (builder.battery_end != null) {
                builder.battery_end = BatteryEnd.ADAPTER.redact(builder.battery_end);
            }

            if (builder.sim != null) {
                builder.sim = Sim.ADAPTER.redact(builder.sim);
            }

            if (builder.techno_begin != null) {
                builder.techno_begin = TechnologyBegin.ADAPTER.redact(builder.techno_begin);
            }

            if (builder.techno_end != null) {
                builder.techno_end = TechnologyEnd.ADAPTER.redact(builder.techno_end);
            }

            if (builder.radio_begin != null) {
                builder.radio_begin = RadioBegin.ADAPTER.redact(builder.radio_begin);
            }

            if (builder.radio_end != null) {
                builder.radio_end = RadioEnd.ADAPTER.redact(builder.radio_end);
            }

            if (builder.wifi_begin != null) {
                builder.wifi_begin = WifiBegin.ADAPTER.redact(builder.wifi_begin);
            }

            if (builder.wifi_end != null) {
                builder.wifi_end = WifiEnd.ADAPTER.redact(builder.wifi_end);
            }

            if (builder.network != null) {
                builder.network = Network.ADAPTER.redact(builder.network);
            }

            if (builder.gps != null) {
                builder.gps = Gps.ADAPTER.redact(builder.gps);
            }

            if (builder.activity != null) {
                builder.activity = Activity.ADAPTER.redact(builder.activity);
            }

            if (builder.custom != null) {
                builder.custom = Custom.ADAPTER.redact(builder.custom);
            }

            if (builder.boot != null) {
                builder.boot = Boot.ADAPTER.redact(builder.boot);
            }

            if (builder.http != null) {
                builder.http = Http.ADAPTER.redact(builder.http);
            }

            if (builder.ftp != null) {
                builder.ftp = Ftp.ADAPTER.redact(builder.ftp);
            }

            if (builder.data != null) {
                builder.data = Data.ADAPTER.redact(builder.data);
            }

            if (builder.web != null) {
                builder.web = Web.ADAPTER.redact(builder.web);
            }

            if (builder.videoStreaming != null) {
                builder.videoStreaming = VideoStreaming.ADAPTER.redact(builder.videoStreaming);
            }

            if (builder.voice != null) {
                builder.voice = Voice.ADAPTER.redact(builder.voice);
            }

            if (builder.sms != null) {
                builder.sms = Sms.ADAPTER.redact(builder.sms);
            }

            if (builder.mms != null) {
                builder.mms = Mms.ADAPTER.redact(builder.mms);
            }

            if (builder.connection != null) {
                builder.connection = Connection.ADAPTER.redact(builder.connection);
            }

            if (builder.applicationUsage != null) {
                builder.applicationUsage = ApplicationUsage.ADAPTER.redact(builder.applicationUsage);
            }

            if (builder.applicationStatistics != null) {
                builder.applicationStatistics = ApplicationStatistics.ADAPTER.redact(builder.applicationStatistics);
            }

            if (builder.isho != null) {
                builder.isho = Isho.ADAPTER.redact(builder.isho);
            }

            if (builder.dataApplication != null) {
                builder.dataApplication = DataApplication.ADAPTER.redact(builder.dataApplication);
            }

            if (builder.mail != null) {
                builder.mail = Mail.ADAPTER.redact(builder.mail);
            }

            if (builder.ping != null) {
                builder.ping = Ping.ADAPTER.redact(builder.ping);
            }

            if (builder.timeBasedQuestionnaire != null) {
                builder.timeBasedQuestionnaire = TimeBasedQuestionnaire.ADAPTER.redact(builder.timeBasedQuestionnaire);
            }

            if (builder.netstat != null) {
                builder.netstat = Netstat.ADAPTER.redact(builder.netstat);
            }

            if (builder.tbmVoice != null) {
                builder.tbmVoice = TbmVoice.ADAPTER.redact(builder.tbmVoice);
            }

            if (builder.tbmCoverage != null) {
                builder.tbmCoverage = TbmCoverage.ADAPTER.redact(builder.tbmCoverage);
            }

            if (builder.survey != null) {
                builder.survey = Survey.ADAPTER.redact(builder.survey);
            }

            if (builder.comlink != null) {
                builder.comlink = Comlink.ADAPTER.redact(builder.comlink);
            }

            if (builder.ticket != null) {
                builder.ticket = Ticket.ADAPTER.redact(builder.ticket);
            }

            if (builder.ticketStatus != null) {
                builder.ticketStatus = TicketStatus.ADAPTER.redact(builder.ticketStatus);
            }

            if (builder.ticketAnswer != null) {
                builder.ticketAnswer = TicketAnswer.ADAPTER.redact(builder.ticketAnswer);
            }

            if (builder.ticketAnswerStatus != null) {
                builder.ticketAnswerStatus = TicketAnswerStatus.ADAPTER.redact(builder.ticketAnswerStatus);
            }

            if (builder.battery != null) {
                builder.battery = Battery.ADAPTER.redact(builder.battery);
            }

            if (builder.timeBasedBearer != null) {
                builder.timeBasedBearer = TimeBasedBearer.ADAPTER.redact(builder.timeBasedBearer);
            }

            if (builder.timeBasedBearerAggregate != null) {
                builder.timeBasedBearerAggregate = TimeBasedBearerAggregate.ADAPTER.redact(builder.timeBasedBearerAggregate);
            }

            // tenant, tag 53, has no step here and passes through unchanged, like the other two
            // plain scalar fields.
            if (builder.created_at_agent_ms != null) {
                builder.created_at_agent_ms = Int64Value.ADAPTER.redact(builder.created_at_agent_ms);
            }

            if (builder.mscore != null) {
                builder.mscore = Mscore.ADAPTER.redact(builder.mscore);
            }

            if (builder.handsFree != null) {
                builder.handsFree = HandsFree.ADAPTER.redact(builder.handsFree);
            }

            if (builder.group_id != null) {
                builder.group_id = Int32Value.ADAPTER.redact(builder.group_id);
            }

            if (builder.cluster_id != null) {
                builder.cluster_id = StringValue.ADAPTER.redact(builder.cluster_id);
            }

            if (builder.fixed_line != null) {
                builder.fixed_line = FixedLine.ADAPTER.redact(builder.fixed_line);
            }

            if (builder.home_gateway != null) {
                builder.home_gateway = HomeGateway.ADAPTER.redact(builder.home_gateway);
            }

            if (builder.device_information != null) {
                builder.device_information = DeviceInformation.ADAPTER.redact(builder.device_information);
            }

            if (builder.dns != null) {
                builder.dns = Dns.ADAPTER.redact(builder.dns);
            }

            if (builder.route != null) {
                builder.route = Route.ADAPTER.redact(builder.route);
            }

            if (builder.maculan != null) {
                builder.maculan = Maculan.ADAPTER.redact(builder.maculan);
            }

            if (builder.ip_address != null) {
                builder.ip_address = IpAddress.ADAPTER.redact(builder.ip_address);
            }

            if (builder.keep_alive != null) {
                builder.keep_alive = KeepAlive.ADAPTER.redact(builder.keep_alive);
            }

            if (builder.advertising_id != null) {
                builder.advertising_id = StringValue.ADAPTER.redact(builder.advertising_id);
            }

            if (builder.service_track != null) {
                builder.service_track = ServiceTrack.ADAPTER.redact(builder.service_track);
            }

            // Unknown fields have no adapter that could redact them, so they are dropped entirely.
            // The redacted copy holds only fields this class knows.
            builder.clearUnknownFields();
            // build() reattaches no unknown fields, because the line above emptied the buffer that
            // newBuilder had filled.
            return builder.build();
        }
    }

    /**
     * A mutable holder for the 68 fields, filled through setters or direct field writes and turned
     * into an immutable Kpi by build(). The builder is not tied to any one Kpi. build() can be
     * called again after further changes, and each call returns a new instance that shares the
     * current references.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<Kpi, Builder> {
        /**
         * The fields are public so that newBuilder and redact can read and write them directly.
         * Each starts as null, which build() keeps as absent.
         */
        public Activity activity;
        public StringValue advertising_id;
        public ApplicationStatistics applicationStatistics;
        public ApplicationUsage applicationUsage;
        public Battery battery;
        public BatteryBegin battery_begin;
        public BatteryEnd battery_end;
        public Boot boot;
        public Int32Value campaign_id;
        public StringValue cluster_id;
        public Comlink comlink;
        public Connection connection;
        public Int32Value connection_id;
        public Int64Value created_at_agent_ms;
        public Custom custom;
        public Data data;
        public DataApplication dataApplication;
        public DeviceInformation device_information;
        public Dns dns;
        public Int32Value event_id;
        public FixedLine fixed_line;
        public Ftp ftp;
        public Gps gps;
        public Int32Value group_id;
        public HandsFree handsFree;
        public HomeGateway home_gateway;
        public Http http;
        public IpAddress ip_address;
        public Isho isho;
        public Int32Value iteration;
        public KeepAlive keep_alive;
        public String kpi_type;
        public Maculan maculan;
        public Mail mail;
        public Mms mms;
        public Int32Value mode_id;
        public Mscore mscore;
        public Netstat netstat;
        public Network network;
        public Ping ping;
        public RadioBegin radio_begin;
        public RadioEnd radio_end;
        public Route route;
        public Int64Value scenario_id;
        public ServiceTrack service_track;
        public Sim sim;
        public Sms sms;
        public Survey survey;
        public TbmCoverage tbmCoverage;
        public TbmVoice tbmVoice;
        public TechnologyBegin techno_begin;
        public TechnologyEnd techno_end;
        public String tenant;
        public Ticket ticket;
        public TicketAnswer ticketAnswer;
        public TicketAnswerStatus ticketAnswerStatus;
        public TicketStatus ticketStatus;
        public TimeBasedBearer timeBasedBearer;
        public TimeBasedBearerAggregate timeBasedBearerAggregate;
        public TimeBasedQuestionnaire timeBasedQuestionnaire;
        public Long timestamp_agent;
        public StringValue timezone_agent;
        public StringValue v3d_id;
        public VideoStreaming videoStreaming;
        public Voice voice;
        public Web web;
        public WifiBegin wifi_begin;
        public WifiEnd wifi_end;

        /**
         * Starts with every field null and no unknown fields, so build() on a fresh builder
         * returns an empty Kpi that encodes to zero bytes.
         */
        public Builder() {
        }

        /**
         * Each setter stores the reference, with null clearing the field, and returns this so
         * calls can chain, for example new
         * Kpi.Builder().kpi_type(...).timestamp_agent(...).build().
         */
        public Builder activity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder advertising_id(StringValue advertising_id) {
            this.advertising_id = advertising_id;
            return this;
        }

        public Builder applicationStatistics(ApplicationStatistics applicationStatistics) {
            this.applicationStatistics = applicationStatistics;
            return this;
        }

        public Builder applicationUsage(ApplicationUsage applicationUsage) {
            this.applicationUsage = applicationUsage;
            return this;
        }

        public Builder battery(Battery battery) {
            this.battery = battery;
            return this;
        }

        public Builder battery_begin(BatteryBegin battery_begin) {
            this.battery_begin = battery_begin;
            return this;
        }

        public Builder battery_end(BatteryEnd battery_end) {
            this.battery_end = battery_end;
            return this;
        }

        public Builder boot(Boot boot) {
            this.boot = boot;
            return this;
        }

        public Builder campaign_id(Int32Value campaign_id) {
            this.campaign_id = campaign_id;
            return this;
        }

        public Builder cluster_id(StringValue cluster_id) {
            this.cluster_id = cluster_id;
            return this;
        }

        public Builder comlink(Comlink comlink) {
            this.comlink = comlink;
            return this;
        }

        public Builder connection(Connection connection) {
            this.connection = connection;
            return this;
        }

        public Builder connection_id(Int32Value connection_id) {
            this.connection_id = connection_id;
            return this;
        }

        public Builder created_at_agent_ms(Int64Value created_at_agent_ms) {
            this.created_at_agent_ms = created_at_agent_ms;
            return this;
        }

        public Builder custom(Custom custom) {
            this.custom = custom;
            return this;
        }

        public Builder data(Data data) {
            this.data = data;
            return this;
        }

        public Builder dataApplication(DataApplication dataApplication) {
            this.dataApplication = dataApplication;
            return this;
        }

        public Builder device_information(DeviceInformation device_information) {
            this.device_information = device_information;
            return this;
        }

        public Builder dns(Dns dns) {
            this.dns = dns;
            return this;
        }

        public Builder event_id(Int32Value event_id) {
            this.event_id = event_id;
            return this;
        }

        public Builder fixed_line(FixedLine fixed_line) {
            this.fixed_line = fixed_line;
            return this;
        }

        public Builder ftp(Ftp ftp) {
            this.ftp = ftp;
            return this;
        }

        public Builder gps(Gps gps) {
            this.gps = gps;
            return this;
        }

        public Builder group_id(Int32Value group_id) {
            this.group_id = group_id;
            return this;
        }

        public Builder handsFree(HandsFree handsFree) {
            this.handsFree = handsFree;
            return this;
        }

        public Builder home_gateway(HomeGateway home_gateway) {
            this.home_gateway = home_gateway;
            return this;
        }

        public Builder http(Http http) {
            this.http = http;
            return this;
        }

        public Builder ip_address(IpAddress ip_address) {
            this.ip_address = ip_address;
            return this;
        }

        public Builder isho(Isho isho) {
            this.isho = isho;
            return this;
        }

        public Builder iteration(Int32Value iteration) {
            this.iteration = iteration;
            return this;
        }

        public Builder keep_alive(KeepAlive keep_alive) {
            this.keep_alive = keep_alive;
            return this;
        }

        /**
         * Performs no validation: any String, including null, is accepted and written to the wire
         * as given.
         */
        public Builder kpi_type(String kpi_type) {
            this.kpi_type = kpi_type;
            return this;
        }

        public Builder maculan(Maculan maculan) {
            this.maculan = maculan;
            return this;
        }

        public Builder mail(Mail mail) {
            this.mail = mail;
            return this;
        }

        public Builder mms(Mms mms) {
            this.mms = mms;
            return this;
        }

        public Builder mode_id(Int32Value mode_id) {
            this.mode_id = mode_id;
            return this;
        }

        public Builder mscore(Mscore mscore) {
            this.mscore = mscore;
            return this;
        }

        public Builder netstat(Netstat netstat) {
            this.netstat = netstat;
            return this;
        }

        public Builder network(Network network) {
            this.network = network;
            return this;
        }

        public Builder ping(Ping ping) {
            this.ping = ping;
            return this;
        }

        public Builder radio_begin(RadioBegin radio_begin) {
            this.radio_begin = radio_begin;
            return this;
        }

        public Builder radio_end(RadioEnd radio_end) {
            this.radio_end = radio_end;
            return this;
        }

        public Builder route(Route route) {
            this.route = route;
            return this;
        }

        public Builder scenario_id(Int64Value scenario_id) {
            this.scenario_id = scenario_id;
            return this;
        }

        public Builder service_track(ServiceTrack service_track) {
            this.service_track = service_track;
            return this;
        }

        public Builder sim(Sim sim) {
            this.sim = sim;
            return this;
        }

        public Builder sms(Sms sms) {
            this.sms = sms;
            return this;
        }

        public Builder survey(Survey survey) {
            this.survey = survey;
            return this;
        }

        public Builder tbmCoverage(TbmCoverage tbmCoverage) {
            this.tbmCoverage = tbmCoverage;
            return this;
        }

        public Builder tbmVoice(TbmVoice tbmVoice) {
            this.tbmVoice = tbmVoice;
            return this;
        }

        public Builder techno_begin(TechnologyBegin techno_begin) {
            this.techno_begin = techno_begin;
            return this;
        }

        public Builder techno_end(TechnologyEnd techno_end) {
            this.techno_end = techno_end;
            return this;
        }

        public Builder tenant(String tenant) {
            this.tenant = tenant;
            return this;
        }

        public Builder ticket(Ticket ticket) {
            this.ticket = ticket;
            return this;
        }

        public Builder ticketAnswer(TicketAnswer ticketAnswer) {
            this.ticketAnswer = ticketAnswer;
            return this;
        }

        public Builder ticketAnswerStatus(TicketAnswerStatus ticketAnswerStatus) {
            this.ticketAnswerStatus = ticketAnswerStatus;
            return this;
        }

        public Builder ticketStatus(TicketStatus ticketStatus) {
            this.ticketStatus = ticketStatus;
            return this;
        }

        public Builder timeBasedBearer(TimeBasedBearer timeBasedBearer) {
            this.timeBasedBearer = timeBasedBearer;
            return this;
        }

        public Builder timeBasedBearerAggregate(TimeBasedBearerAggregate timeBasedBearerAggregate) {
            this.timeBasedBearerAggregate = timeBasedBearerAggregate;
            return this;
        }

        public Builder timeBasedQuestionnaire(TimeBasedQuestionnaire timeBasedQuestionnaire) {
            this.timeBasedQuestionnaire = timeBasedQuestionnaire;
            return this;
        }

        /**
         * Takes a boxed Long, so null clears the field and encode then omits tag 2.
         */
        public Builder timestamp_agent(Long timestamp_agent) {
            this.timestamp_agent = timestamp_agent;
            return this;
        }

        public Builder timezone_agent(StringValue timezone_agent) {
            this.timezone_agent = timezone_agent;
            return this;
        }

        public Builder v3d_id(StringValue v3d_id) {
            this.v3d_id = v3d_id;
            return this;
        }

        public Builder videoStreaming(VideoStreaming videoStreaming) {
            this.videoStreaming = videoStreaming;
            return this;
        }

        public Builder voice(Voice voice) {
            this.voice = voice;
            return this;
        }

        public Builder web(Web web) {
            this.web = web;
            return this;
        }

        public Builder wifi_begin(WifiBegin wifi_begin) {
            this.wifi_begin = wifi_begin;
            return this;
        }

        public Builder wifi_end(WifiEnd wifi_end) {
            this.wifi_end = wifi_end;
            return this;
        }

        /**
         * Performs no checks, because every field is optional. The arguments go to the Kpi
         * constructor in tag order, so a new field must also be placed at its tag position in this
         * call.
         */
        public Kpi build() {
            // buildUnknownFields returns the bytes gathered through addUnknownField or
            // addUnknownFields, or an empty ByteString when none were added.
            return new Kpi(this.v3d_id, this.timestamp_agent, this.kpi_type, this.timezone_agent, this.mode_id, this.scenario_id, this.event_id, this.connection_id, this.iteration, this.campaign_id, this.battery_begin, this.battery_end, this.sim, this.techno_begin, this.techno_end, this.radio_begin, this.radio_end, this.wifi_begin, this.wifi_end, this.network, this.gps, this.activity, this.custom, this.boot, this.http, this.ftp, this.data, this.web, this.videoStreaming, this.voice, this.sms, this.mms, this.connection, this.applicationUsage, this.applicationStatistics, this.isho, this.dataApplication, this.mail, this.ping, this.timeBasedQuestionnaire, this.netstat, this.tbmVoice, this.tbmCoverage, this.survey, this.comlink, this.ticket, this.ticketStatus, this.ticketAnswer, this.ticketAnswerStatus, this.battery, this.timeBasedBearer, this.timeBasedBearerAggregate, this.tenant, this.created_at_agent_ms, this.mscore, this.handsFree, this.group_id, this.cluster_id, this.fixed_line, this.home_gateway, this.device_information, this.dns, this.route, this.maculan, this.ip_address, this.keep_alive, this.advertising_id, this.service_track, super.buildUnknownFields());
        }
    }
}
