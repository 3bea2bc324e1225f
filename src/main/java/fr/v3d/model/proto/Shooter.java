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
 * Wire protobuf message of the KPI upload: the shooter (mScore TCP test) result carried in
 * Mscore.shooter, one optional field per value of ShooterKpiPart (the score module stays in
 * Mscore.mscore_module). Tags run from 1 in declaration order and must stay matched in encode,
 * decode and encodedSize.
 */
public final class Shooter extends Message<Shooter, Shooter.Builder> {
  public static final ProtoAdapter<Shooter> ADAPTER = new ProtoAdapter_Shooter();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER"
  )
  public final DoubleValue achievable_throughput;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value acknowledgements_in;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER"
  )
  public final DoubleValue cpu_load_percent;

  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue date_iso8601_with_timezone;

  @WireField(
      tag = 5,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value direction;

  @WireField(
      tag = 6,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value terminaison_id;

  @WireField(
      tag = 7,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue geo_ip_as;

  @WireField(
      tag = 8,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue geo_ip_city;

  @WireField(
      tag = 9,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue geo_ip_country;

  @WireField(
      tag = 10,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value initial_receiver_window_size;

  @WireField(
      tag = 11,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue ip_port_destination;

  @WireField(
      tag = 12,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue ip_port_source;

  @WireField(
      tag = 13,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value jitter_average;

  @WireField(
      tag = 14,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value jitter_buffer_overflow;

  @WireField(
      tag = 15,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value jitter_buffer_underrun;

  @WireField(
      tag = 16,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value jitter_maximum;

  @WireField(
      tag = 17,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value jitter_minimum;

  @WireField(
      tag = 18,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value maximum_receiver_window_size;

  @WireField(
      tag = 19,
      adapter = "fr.v3d.model.proto.FloatValue#ADAPTER"
  )
  public final FloatValue mean_opinion_score;

  @WireField(
      tag = 20,
      adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER"
  )
  public final DoubleValue memory_load_percent;

  @WireField(
      tag = 21,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value mscore_version;

  @WireField(
      tag = 22,
      adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER"
  )
  public final DoubleValue net_throughput_rx;

  @WireField(
      tag = 23,
      adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER"
  )
  public final DoubleValue net_throughput_tx;

  @WireField(
      tag = 24,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value number_rtt;

  @WireField(
      tag = 25,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value number_sockets_active;

  @WireField(
      tag = 26,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value number_sockets_configuration;

  @WireField(
      tag = 27,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value number_syn;

  @WireField(
      tag = 28,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value number_syn_ack;

  @WireField(
      tag = 29,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value number_tests;

  @WireField(
      tag = 30,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value percentile10_bif;

  @WireField(
      tag = 31,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value percentile10_burst_download_sent_bytes;

  @WireField(
      tag = 32,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value percentile10_burst_upload_received_bytes;

  @WireField(
      tag = 33,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value percentile10_burst_upload_sent_bytes;

  @WireField(
      tag = 34,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value percentile10_interack;

  @WireField(
      tag = 35,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value percentile10_rtt;

  @WireField(
      tag = 36,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value percentile10_rwin;

  @WireField(
      tag = 37,
      adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER"
  )
  public final DoubleValue percentile10_throughput;

  @WireField(
      tag = 38,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value percentile50_bif;

  @WireField(
      tag = 39,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value percentile50_burst_download_sent_bytes;

  @WireField(
      tag = 40,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value percentile50_burst_upload_received_bytes;

  @WireField(
      tag = 41,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value percentile50_burst_upload_sent_bytes;

  @WireField(
      tag = 42,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value percentile50_interack;

  @WireField(
      tag = 43,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value percentile50_rtt;

  @WireField(
      tag = 44,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value percentile50_rwin;

  @WireField(
      tag = 45,
      adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER"
  )
  public final DoubleValue percentile50_throughput;

  @WireField(
      tag = 46,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value percentile90_bif;

  @WireField(
      tag = 47,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value percentile90_burst_download_sent_bytes;

  @WireField(
      tag = 48,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value percentile90_burst_upload_received_bytes;

  @WireField(
      tag = 49,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value percentile90_burst_upload_sent_bytes;

  @WireField(
      tag = 50,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value percentile90_interack;

  @WireField(
      tag = 51,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value percentile90_rtt;

  @WireField(
      tag = 52,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value percentile90_rwin;

  @WireField(
      tag = 53,
      adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER"
  )
  public final DoubleValue percentile90_throughput;

  @WireField(
      tag = 54,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value port;

  @WireField(
      tag = 55,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value process_identifier;

  @WireField(
      tag = 56,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue root_cause_analysis_1;

  @WireField(
      tag = 57,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue root_cause_analysis_2;

  @WireField(
      tag = 58,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue root_cause_analysis_3;

  @WireField(
      tag = 59,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value retransmitted;

  @WireField(
      tag = 60,
      adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER"
  )
  public final DoubleValue retransmitted_percent;

  @WireField(
      tag = 61,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value retransmitted_rto;

  @WireField(
      tag = 62,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value retransmitted_sack;

  @WireField(
      tag = 63,
      adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER"
  )
  public final DoubleValue root_cause_analysis_congestion_percent;

  @WireField(
      tag = 64,
      adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER"
  )
  public final DoubleValue root_cause_analysis_cwnd_percent;

  @WireField(
      tag = 65,
      adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER"
  )
  public final DoubleValue root_cause_analysis_retrans_percent;

  @WireField(
      tag = 66,
      adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER"
  )
  public final DoubleValue root_cause_analysis_rwin_percent;

  @WireField(
      tag = 67,
      adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER"
  )
  public final DoubleValue root_cause_analysis_stall_percent;

  @WireField(
      tag = 68,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value rtt_average;

  @WireField(
      tag = 69,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value rtt_maximum;

  @WireField(
      tag = 70,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value rtt_minimum;

  @WireField(
      tag = 71,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value segments_out;

  @WireField(
      tag = 72,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value service_access;

  @WireField(
      tag = 73,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value session_time;

  @WireField(
      tag = 74,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue sid;

  @WireField(
      tag = 75,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value size;

  @WireField(
      tag = 76,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value target_rtt;

  @WireField(
      tag = 77,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value tcp_ca_state;

  @WireField(
      tag = 78,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue tcp_congestion_control_machine;

  @WireField(
      tag = 79,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue tcp_options;

  @WireField(
      tag = 80,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value tcp_state;

  @WireField(
      tag = 81,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue terminaison_codemsg;

  @WireField(
      tag = 82,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value thread_id;

  @WireField(
      tag = 83,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value threads_number;

  @WireField(
      tag = 84,
      adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER"
  )
  public final DoubleValue th;

  @WireField(
      tag = 85,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value th_type_id;

  @WireField(
      tag = 86,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value time_elapsed;

  @WireField(
      tag = 87,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue type_test;

  @WireField(
      tag = 88,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue url;

  @WireField(
      tag = 89,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue url_result;

  @WireField(
      tag = 90,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue user_agent;

  @WireField(
      tag = 91,
      adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER"
  )
  public final DoubleValue var_directory;

  @WireField(
      tag = 92,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value volume;

  @WireField(
      tag = 93,
      adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER"
  )
  public final DoubleValue working_directory;

  @WireField(
      tag = 94,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue mscore_custom_string_1;

  @WireField(
      tag = 95,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue mscore_custom_string_2;

  @WireField(
      tag = 96,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue mscore_custom_string_3;

  @WireField(
      tag = 97,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue mscore_custom_string_4;

  @WireField(
      tag = 98,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue mscore_custom_string_5;

  @WireField(
      tag = 99,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue mscore_custom_string_6;

  @WireField(
      tag = 100,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue mscore_custom_string_7;

  @WireField(
      tag = 101,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue mscore_custom_string_8;

  @WireField(
      tag = 102,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue mscore_custom_string_9;

  @WireField(
      tag = 103,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue mscore_custom_string_10;

  @WireField(
      tag = 104,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue mscore_custom_string_11;

  @WireField(
      tag = 105,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue mscore_custom_string_12;

  @WireField(
      tag = 106,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue mscore_custom_string_13;

  @WireField(
      tag = 107,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue mscore_custom_string_14;

  @WireField(
      tag = 108,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue mscore_custom_string_15;

  public Shooter(DoubleValue achievable_throughput, Int32Value acknowledgements_in, DoubleValue cpu_load_percent, StringValue date_iso8601_with_timezone, Int32Value direction, Int32Value terminaison_id, StringValue geo_ip_as, StringValue geo_ip_city, StringValue geo_ip_country, Int64Value initial_receiver_window_size, StringValue ip_port_destination, StringValue ip_port_source, Int32Value jitter_average, Int32Value jitter_buffer_overflow, Int32Value jitter_buffer_underrun, Int64Value jitter_maximum, Int64Value jitter_minimum, Int64Value maximum_receiver_window_size, FloatValue mean_opinion_score, DoubleValue memory_load_percent, Int32Value mscore_version, DoubleValue net_throughput_rx, DoubleValue net_throughput_tx, Int32Value number_rtt, Int32Value number_sockets_active, Int32Value number_sockets_configuration, Int32Value number_syn, Int32Value number_syn_ack, Int32Value number_tests, Int64Value percentile10_bif, Int32Value percentile10_burst_download_sent_bytes, Int32Value percentile10_burst_upload_received_bytes, Int32Value percentile10_burst_upload_sent_bytes, Int64Value percentile10_interack, Int64Value percentile10_rtt, Int64Value percentile10_rwin, DoubleValue percentile10_throughput, Int64Value percentile50_bif, Int32Value percentile50_burst_download_sent_bytes, Int32Value percentile50_burst_upload_received_bytes, Int32Value percentile50_burst_upload_sent_bytes, Int64Value percentile50_interack, Int64Value percentile50_rtt, Int64Value percentile50_rwin, DoubleValue percentile50_throughput, Int64Value percentile90_bif, Int32Value percentile90_burst_download_sent_bytes, Int32Value percentile90_burst_upload_received_bytes, Int32Value percentile90_burst_upload_sent_bytes, Int64Value percentile90_interack, Int64Value percentile90_rtt, Int64Value percentile90_rwin, DoubleValue percentile90_throughput, Int32Value port, Int32Value process_identifier, StringValue root_cause_analysis_1, StringValue root_cause_analysis_2, StringValue root_cause_analysis_3, Int32Value retransmitted, DoubleValue retransmitted_percent, Int32Value retransmitted_rto, Int32Value retransmitted_sack, DoubleValue root_cause_analysis_congestion_percent, DoubleValue root_cause_analysis_cwnd_percent, DoubleValue root_cause_analysis_retrans_percent, DoubleValue root_cause_analysis_rwin_percent, DoubleValue root_cause_analysis_stall_percent, Int64Value rtt_average, Int64Value rtt_maximum, Int32Value rtt_minimum, Int32Value segments_out, Int64Value service_access, Int64Value session_time, StringValue sid, Int64Value size, Int64Value target_rtt, Int32Value tcp_ca_state, StringValue tcp_congestion_control_machine, StringValue tcp_options, Int32Value tcp_state, StringValue terminaison_codemsg, Int64Value thread_id, Int32Value threads_number, DoubleValue th, Int32Value th_type_id, Int32Value time_elapsed, StringValue type_test, StringValue url, StringValue url_result, StringValue user_agent, DoubleValue var_directory, Int64Value volume, DoubleValue working_directory, StringValue mscore_custom_string_1, StringValue mscore_custom_string_2, StringValue mscore_custom_string_3, StringValue mscore_custom_string_4, StringValue mscore_custom_string_5, StringValue mscore_custom_string_6, StringValue mscore_custom_string_7, StringValue mscore_custom_string_8, StringValue mscore_custom_string_9, StringValue mscore_custom_string_10, StringValue mscore_custom_string_11, StringValue mscore_custom_string_12, StringValue mscore_custom_string_13, StringValue mscore_custom_string_14, StringValue mscore_custom_string_15) {
    this(achievable_throughput, acknowledgements_in, cpu_load_percent, date_iso8601_with_timezone, direction, terminaison_id, geo_ip_as, geo_ip_city, geo_ip_country, initial_receiver_window_size, ip_port_destination, ip_port_source, jitter_average, jitter_buffer_overflow, jitter_buffer_underrun, jitter_maximum, jitter_minimum, maximum_receiver_window_size, mean_opinion_score, memory_load_percent, mscore_version, net_throughput_rx, net_throughput_tx, number_rtt, number_sockets_active, number_sockets_configuration, number_syn, number_syn_ack, number_tests, percentile10_bif, percentile10_burst_download_sent_bytes, percentile10_burst_upload_received_bytes, percentile10_burst_upload_sent_bytes, percentile10_interack, percentile10_rtt, percentile10_rwin, percentile10_throughput, percentile50_bif, percentile50_burst_download_sent_bytes, percentile50_burst_upload_received_bytes, percentile50_burst_upload_sent_bytes, percentile50_interack, percentile50_rtt, percentile50_rwin, percentile50_throughput, percentile90_bif, percentile90_burst_download_sent_bytes, percentile90_burst_upload_received_bytes, percentile90_burst_upload_sent_bytes, percentile90_interack, percentile90_rtt, percentile90_rwin, percentile90_throughput, port, process_identifier, root_cause_analysis_1, root_cause_analysis_2, root_cause_analysis_3, retransmitted, retransmitted_percent, retransmitted_rto, retransmitted_sack, root_cause_analysis_congestion_percent, root_cause_analysis_cwnd_percent, root_cause_analysis_retrans_percent, root_cause_analysis_rwin_percent, root_cause_analysis_stall_percent, rtt_average, rtt_maximum, rtt_minimum, segments_out, service_access, session_time, sid, size, target_rtt, tcp_ca_state, tcp_congestion_control_machine, tcp_options, tcp_state, terminaison_codemsg, thread_id, threads_number, th, th_type_id, time_elapsed, type_test, url, url_result, user_agent, var_directory, volume, working_directory, mscore_custom_string_1, mscore_custom_string_2, mscore_custom_string_3, mscore_custom_string_4, mscore_custom_string_5, mscore_custom_string_6, mscore_custom_string_7, mscore_custom_string_8, mscore_custom_string_9, mscore_custom_string_10, mscore_custom_string_11, mscore_custom_string_12, mscore_custom_string_13, mscore_custom_string_14, mscore_custom_string_15, ByteString.EMPTY);
  }

  public Shooter(DoubleValue achievable_throughput, Int32Value acknowledgements_in, DoubleValue cpu_load_percent, StringValue date_iso8601_with_timezone, Int32Value direction, Int32Value terminaison_id, StringValue geo_ip_as, StringValue geo_ip_city, StringValue geo_ip_country, Int64Value initial_receiver_window_size, StringValue ip_port_destination, StringValue ip_port_source, Int32Value jitter_average, Int32Value jitter_buffer_overflow, Int32Value jitter_buffer_underrun, Int64Value jitter_maximum, Int64Value jitter_minimum, Int64Value maximum_receiver_window_size, FloatValue mean_opinion_score, DoubleValue memory_load_percent, Int32Value mscore_version, DoubleValue net_throughput_rx, DoubleValue net_throughput_tx, Int32Value number_rtt, Int32Value number_sockets_active, Int32Value number_sockets_configuration, Int32Value number_syn, Int32Value number_syn_ack, Int32Value number_tests, Int64Value percentile10_bif, Int32Value percentile10_burst_download_sent_bytes, Int32Value percentile10_burst_upload_received_bytes, Int32Value percentile10_burst_upload_sent_bytes, Int64Value percentile10_interack, Int64Value percentile10_rtt, Int64Value percentile10_rwin, DoubleValue percentile10_throughput, Int64Value percentile50_bif, Int32Value percentile50_burst_download_sent_bytes, Int32Value percentile50_burst_upload_received_bytes, Int32Value percentile50_burst_upload_sent_bytes, Int64Value percentile50_interack, Int64Value percentile50_rtt, Int64Value percentile50_rwin, DoubleValue percentile50_throughput, Int64Value percentile90_bif, Int32Value percentile90_burst_download_sent_bytes, Int32Value percentile90_burst_upload_received_bytes, Int32Value percentile90_burst_upload_sent_bytes, Int64Value percentile90_interack, Int64Value percentile90_rtt, Int64Value percentile90_rwin, DoubleValue percentile90_throughput, Int32Value port, Int32Value process_identifier, StringValue root_cause_analysis_1, StringValue root_cause_analysis_2, StringValue root_cause_analysis_3, Int32Value retransmitted, DoubleValue retransmitted_percent, Int32Value retransmitted_rto, Int32Value retransmitted_sack, DoubleValue root_cause_analysis_congestion_percent, DoubleValue root_cause_analysis_cwnd_percent, DoubleValue root_cause_analysis_retrans_percent, DoubleValue root_cause_analysis_rwin_percent, DoubleValue root_cause_analysis_stall_percent, Int64Value rtt_average, Int64Value rtt_maximum, Int32Value rtt_minimum, Int32Value segments_out, Int64Value service_access, Int64Value session_time, StringValue sid, Int64Value size, Int64Value target_rtt, Int32Value tcp_ca_state, StringValue tcp_congestion_control_machine, StringValue tcp_options, Int32Value tcp_state, StringValue terminaison_codemsg, Int64Value thread_id, Int32Value threads_number, DoubleValue th, Int32Value th_type_id, Int32Value time_elapsed, StringValue type_test, StringValue url, StringValue url_result, StringValue user_agent, DoubleValue var_directory, Int64Value volume, DoubleValue working_directory, StringValue mscore_custom_string_1, StringValue mscore_custom_string_2, StringValue mscore_custom_string_3, StringValue mscore_custom_string_4, StringValue mscore_custom_string_5, StringValue mscore_custom_string_6, StringValue mscore_custom_string_7, StringValue mscore_custom_string_8, StringValue mscore_custom_string_9, StringValue mscore_custom_string_10, StringValue mscore_custom_string_11, StringValue mscore_custom_string_12, StringValue mscore_custom_string_13, StringValue mscore_custom_string_14, StringValue mscore_custom_string_15, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.achievable_throughput = achievable_throughput;
    this.acknowledgements_in = acknowledgements_in;
    this.cpu_load_percent = cpu_load_percent;
    this.date_iso8601_with_timezone = date_iso8601_with_timezone;
    this.direction = direction;
    this.terminaison_id = terminaison_id;
    this.geo_ip_as = geo_ip_as;
    this.geo_ip_city = geo_ip_city;
    this.geo_ip_country = geo_ip_country;
    this.initial_receiver_window_size = initial_receiver_window_size;
    this.ip_port_destination = ip_port_destination;
    this.ip_port_source = ip_port_source;
    this.jitter_average = jitter_average;
    this.jitter_buffer_overflow = jitter_buffer_overflow;
    this.jitter_buffer_underrun = jitter_buffer_underrun;
    this.jitter_maximum = jitter_maximum;
    this.jitter_minimum = jitter_minimum;
    this.maximum_receiver_window_size = maximum_receiver_window_size;
    this.mean_opinion_score = mean_opinion_score;
    this.memory_load_percent = memory_load_percent;
    this.mscore_version = mscore_version;
    this.net_throughput_rx = net_throughput_rx;
    this.net_throughput_tx = net_throughput_tx;
    this.number_rtt = number_rtt;
    this.number_sockets_active = number_sockets_active;
    this.number_sockets_configuration = number_sockets_configuration;
    this.number_syn = number_syn;
    this.number_syn_ack = number_syn_ack;
    this.number_tests = number_tests;
    this.percentile10_bif = percentile10_bif;
    this.percentile10_burst_download_sent_bytes = percentile10_burst_download_sent_bytes;
    this.percentile10_burst_upload_received_bytes = percentile10_burst_upload_received_bytes;
    this.percentile10_burst_upload_sent_bytes = percentile10_burst_upload_sent_bytes;
    this.percentile10_interack = percentile10_interack;
    this.percentile10_rtt = percentile10_rtt;
    this.percentile10_rwin = percentile10_rwin;
    this.percentile10_throughput = percentile10_throughput;
    this.percentile50_bif = percentile50_bif;
    this.percentile50_burst_download_sent_bytes = percentile50_burst_download_sent_bytes;
    this.percentile50_burst_upload_received_bytes = percentile50_burst_upload_received_bytes;
    this.percentile50_burst_upload_sent_bytes = percentile50_burst_upload_sent_bytes;
    this.percentile50_interack = percentile50_interack;
    this.percentile50_rtt = percentile50_rtt;
    this.percentile50_rwin = percentile50_rwin;
    this.percentile50_throughput = percentile50_throughput;
    this.percentile90_bif = percentile90_bif;
    this.percentile90_burst_download_sent_bytes = percentile90_burst_download_sent_bytes;
    this.percentile90_burst_upload_received_bytes = percentile90_burst_upload_received_bytes;
    this.percentile90_burst_upload_sent_bytes = percentile90_burst_upload_sent_bytes;
    this.percentile90_interack = percentile90_interack;
    this.percentile90_rtt = percentile90_rtt;
    this.percentile90_rwin = percentile90_rwin;
    this.percentile90_throughput = percentile90_throughput;
    this.port = port;
    this.process_identifier = process_identifier;
    this.root_cause_analysis_1 = root_cause_analysis_1;
    this.root_cause_analysis_2 = root_cause_analysis_2;
    this.root_cause_analysis_3 = root_cause_analysis_3;
    this.retransmitted = retransmitted;
    this.retransmitted_percent = retransmitted_percent;
    this.retransmitted_rto = retransmitted_rto;
    this.retransmitted_sack = retransmitted_sack;
    this.root_cause_analysis_congestion_percent = root_cause_analysis_congestion_percent;
    this.root_cause_analysis_cwnd_percent = root_cause_analysis_cwnd_percent;
    this.root_cause_analysis_retrans_percent = root_cause_analysis_retrans_percent;
    this.root_cause_analysis_rwin_percent = root_cause_analysis_rwin_percent;
    this.root_cause_analysis_stall_percent = root_cause_analysis_stall_percent;
    this.rtt_average = rtt_average;
    this.rtt_maximum = rtt_maximum;
    this.rtt_minimum = rtt_minimum;
    this.segments_out = segments_out;
    this.service_access = service_access;
    this.session_time = session_time;
    this.sid = sid;
    this.size = size;
    this.target_rtt = target_rtt;
    this.tcp_ca_state = tcp_ca_state;
    this.tcp_congestion_control_machine = tcp_congestion_control_machine;
    this.tcp_options = tcp_options;
    this.tcp_state = tcp_state;
    this.terminaison_codemsg = terminaison_codemsg;
    this.thread_id = thread_id;
    this.threads_number = threads_number;
    this.th = th;
    this.th_type_id = th_type_id;
    this.time_elapsed = time_elapsed;
    this.type_test = type_test;
    this.url = url;
    this.url_result = url_result;
    this.user_agent = user_agent;
    this.var_directory = var_directory;
    this.volume = volume;
    this.working_directory = working_directory;
    this.mscore_custom_string_1 = mscore_custom_string_1;
    this.mscore_custom_string_2 = mscore_custom_string_2;
    this.mscore_custom_string_3 = mscore_custom_string_3;
    this.mscore_custom_string_4 = mscore_custom_string_4;
    this.mscore_custom_string_5 = mscore_custom_string_5;
    this.mscore_custom_string_6 = mscore_custom_string_6;
    this.mscore_custom_string_7 = mscore_custom_string_7;
    this.mscore_custom_string_8 = mscore_custom_string_8;
    this.mscore_custom_string_9 = mscore_custom_string_9;
    this.mscore_custom_string_10 = mscore_custom_string_10;
    this.mscore_custom_string_11 = mscore_custom_string_11;
    this.mscore_custom_string_12 = mscore_custom_string_12;
    this.mscore_custom_string_13 = mscore_custom_string_13;
    this.mscore_custom_string_14 = mscore_custom_string_14;
    this.mscore_custom_string_15 = mscore_custom_string_15;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.achievable_throughput = achievable_throughput;
    builder.acknowledgements_in = acknowledgements_in;
    builder.cpu_load_percent = cpu_load_percent;
    builder.date_iso8601_with_timezone = date_iso8601_with_timezone;
    builder.direction = direction;
    builder.terminaison_id = terminaison_id;
    builder.geo_ip_as = geo_ip_as;
    builder.geo_ip_city = geo_ip_city;
    builder.geo_ip_country = geo_ip_country;
    builder.initial_receiver_window_size = initial_receiver_window_size;
    builder.ip_port_destination = ip_port_destination;
    builder.ip_port_source = ip_port_source;
    builder.jitter_average = jitter_average;
    builder.jitter_buffer_overflow = jitter_buffer_overflow;
    builder.jitter_buffer_underrun = jitter_buffer_underrun;
    builder.jitter_maximum = jitter_maximum;
    builder.jitter_minimum = jitter_minimum;
    builder.maximum_receiver_window_size = maximum_receiver_window_size;
    builder.mean_opinion_score = mean_opinion_score;
    builder.memory_load_percent = memory_load_percent;
    builder.mscore_version = mscore_version;
    builder.net_throughput_rx = net_throughput_rx;
    builder.net_throughput_tx = net_throughput_tx;
    builder.number_rtt = number_rtt;
    builder.number_sockets_active = number_sockets_active;
    builder.number_sockets_configuration = number_sockets_configuration;
    builder.number_syn = number_syn;
    builder.number_syn_ack = number_syn_ack;
    builder.number_tests = number_tests;
    builder.percentile10_bif = percentile10_bif;
    builder.percentile10_burst_download_sent_bytes = percentile10_burst_download_sent_bytes;
    builder.percentile10_burst_upload_received_bytes = percentile10_burst_upload_received_bytes;
    builder.percentile10_burst_upload_sent_bytes = percentile10_burst_upload_sent_bytes;
    builder.percentile10_interack = percentile10_interack;
    builder.percentile10_rtt = percentile10_rtt;
    builder.percentile10_rwin = percentile10_rwin;
    builder.percentile10_throughput = percentile10_throughput;
    builder.percentile50_bif = percentile50_bif;
    builder.percentile50_burst_download_sent_bytes = percentile50_burst_download_sent_bytes;
    builder.percentile50_burst_upload_received_bytes = percentile50_burst_upload_received_bytes;
    builder.percentile50_burst_upload_sent_bytes = percentile50_burst_upload_sent_bytes;
    builder.percentile50_interack = percentile50_interack;
    builder.percentile50_rtt = percentile50_rtt;
    builder.percentile50_rwin = percentile50_rwin;
    builder.percentile50_throughput = percentile50_throughput;
    builder.percentile90_bif = percentile90_bif;
    builder.percentile90_burst_download_sent_bytes = percentile90_burst_download_sent_bytes;
    builder.percentile90_burst_upload_received_bytes = percentile90_burst_upload_received_bytes;
    builder.percentile90_burst_upload_sent_bytes = percentile90_burst_upload_sent_bytes;
    builder.percentile90_interack = percentile90_interack;
    builder.percentile90_rtt = percentile90_rtt;
    builder.percentile90_rwin = percentile90_rwin;
    builder.percentile90_throughput = percentile90_throughput;
    builder.port = port;
    builder.process_identifier = process_identifier;
    builder.root_cause_analysis_1 = root_cause_analysis_1;
    builder.root_cause_analysis_2 = root_cause_analysis_2;
    builder.root_cause_analysis_3 = root_cause_analysis_3;
    builder.retransmitted = retransmitted;
    builder.retransmitted_percent = retransmitted_percent;
    builder.retransmitted_rto = retransmitted_rto;
    builder.retransmitted_sack = retransmitted_sack;
    builder.root_cause_analysis_congestion_percent = root_cause_analysis_congestion_percent;
    builder.root_cause_analysis_cwnd_percent = root_cause_analysis_cwnd_percent;
    builder.root_cause_analysis_retrans_percent = root_cause_analysis_retrans_percent;
    builder.root_cause_analysis_rwin_percent = root_cause_analysis_rwin_percent;
    builder.root_cause_analysis_stall_percent = root_cause_analysis_stall_percent;
    builder.rtt_average = rtt_average;
    builder.rtt_maximum = rtt_maximum;
    builder.rtt_minimum = rtt_minimum;
    builder.segments_out = segments_out;
    builder.service_access = service_access;
    builder.session_time = session_time;
    builder.sid = sid;
    builder.size = size;
    builder.target_rtt = target_rtt;
    builder.tcp_ca_state = tcp_ca_state;
    builder.tcp_congestion_control_machine = tcp_congestion_control_machine;
    builder.tcp_options = tcp_options;
    builder.tcp_state = tcp_state;
    builder.terminaison_codemsg = terminaison_codemsg;
    builder.thread_id = thread_id;
    builder.threads_number = threads_number;
    builder.th = th;
    builder.th_type_id = th_type_id;
    builder.time_elapsed = time_elapsed;
    builder.type_test = type_test;
    builder.url = url;
    builder.url_result = url_result;
    builder.user_agent = user_agent;
    builder.var_directory = var_directory;
    builder.volume = volume;
    builder.working_directory = working_directory;
    builder.mscore_custom_string_1 = mscore_custom_string_1;
    builder.mscore_custom_string_2 = mscore_custom_string_2;
    builder.mscore_custom_string_3 = mscore_custom_string_3;
    builder.mscore_custom_string_4 = mscore_custom_string_4;
    builder.mscore_custom_string_5 = mscore_custom_string_5;
    builder.mscore_custom_string_6 = mscore_custom_string_6;
    builder.mscore_custom_string_7 = mscore_custom_string_7;
    builder.mscore_custom_string_8 = mscore_custom_string_8;
    builder.mscore_custom_string_9 = mscore_custom_string_9;
    builder.mscore_custom_string_10 = mscore_custom_string_10;
    builder.mscore_custom_string_11 = mscore_custom_string_11;
    builder.mscore_custom_string_12 = mscore_custom_string_12;
    builder.mscore_custom_string_13 = mscore_custom_string_13;
    builder.mscore_custom_string_14 = mscore_custom_string_14;
    builder.mscore_custom_string_15 = mscore_custom_string_15;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof Shooter)) {
      return false;
    }
    Shooter o = (Shooter) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(achievable_throughput, o.achievable_throughput)
        && Internal.equals(acknowledgements_in, o.acknowledgements_in)
        && Internal.equals(cpu_load_percent, o.cpu_load_percent)
        && Internal.equals(date_iso8601_with_timezone, o.date_iso8601_with_timezone)
        && Internal.equals(direction, o.direction)
        && Internal.equals(terminaison_id, o.terminaison_id)
        && Internal.equals(geo_ip_as, o.geo_ip_as)
        && Internal.equals(geo_ip_city, o.geo_ip_city)
        && Internal.equals(geo_ip_country, o.geo_ip_country)
        && Internal.equals(initial_receiver_window_size, o.initial_receiver_window_size)
        && Internal.equals(ip_port_destination, o.ip_port_destination)
        && Internal.equals(ip_port_source, o.ip_port_source)
        && Internal.equals(jitter_average, o.jitter_average)
        && Internal.equals(jitter_buffer_overflow, o.jitter_buffer_overflow)
        && Internal.equals(jitter_buffer_underrun, o.jitter_buffer_underrun)
        && Internal.equals(jitter_maximum, o.jitter_maximum)
        && Internal.equals(jitter_minimum, o.jitter_minimum)
        && Internal.equals(maximum_receiver_window_size, o.maximum_receiver_window_size)
        && Internal.equals(mean_opinion_score, o.mean_opinion_score)
        && Internal.equals(memory_load_percent, o.memory_load_percent)
        && Internal.equals(mscore_version, o.mscore_version)
        && Internal.equals(net_throughput_rx, o.net_throughput_rx)
        && Internal.equals(net_throughput_tx, o.net_throughput_tx)
        && Internal.equals(number_rtt, o.number_rtt)
        && Internal.equals(number_sockets_active, o.number_sockets_active)
        && Internal.equals(number_sockets_configuration, o.number_sockets_configuration)
        && Internal.equals(number_syn, o.number_syn)
        && Internal.equals(number_syn_ack, o.number_syn_ack)
        && Internal.equals(number_tests, o.number_tests)
        && Internal.equals(percentile10_bif, o.percentile10_bif)
        && Internal.equals(percentile10_burst_download_sent_bytes, o.percentile10_burst_download_sent_bytes)
        && Internal.equals(percentile10_burst_upload_received_bytes, o.percentile10_burst_upload_received_bytes)
        && Internal.equals(percentile10_burst_upload_sent_bytes, o.percentile10_burst_upload_sent_bytes)
        && Internal.equals(percentile10_interack, o.percentile10_interack)
        && Internal.equals(percentile10_rtt, o.percentile10_rtt)
        && Internal.equals(percentile10_rwin, o.percentile10_rwin)
        && Internal.equals(percentile10_throughput, o.percentile10_throughput)
        && Internal.equals(percentile50_bif, o.percentile50_bif)
        && Internal.equals(percentile50_burst_download_sent_bytes, o.percentile50_burst_download_sent_bytes)
        && Internal.equals(percentile50_burst_upload_received_bytes, o.percentile50_burst_upload_received_bytes)
        && Internal.equals(percentile50_burst_upload_sent_bytes, o.percentile50_burst_upload_sent_bytes)
        && Internal.equals(percentile50_interack, o.percentile50_interack)
        && Internal.equals(percentile50_rtt, o.percentile50_rtt)
        && Internal.equals(percentile50_rwin, o.percentile50_rwin)
        && Internal.equals(percentile50_throughput, o.percentile50_throughput)
        && Internal.equals(percentile90_bif, o.percentile90_bif)
        && Internal.equals(percentile90_burst_download_sent_bytes, o.percentile90_burst_download_sent_bytes)
        && Internal.equals(percentile90_burst_upload_received_bytes, o.percentile90_burst_upload_received_bytes)
        && Internal.equals(percentile90_burst_upload_sent_bytes, o.percentile90_burst_upload_sent_bytes)
        && Internal.equals(percentile90_interack, o.percentile90_interack)
        && Internal.equals(percentile90_rtt, o.percentile90_rtt)
        && Internal.equals(percentile90_rwin, o.percentile90_rwin)
        && Internal.equals(percentile90_throughput, o.percentile90_throughput)
        && Internal.equals(port, o.port)
        && Internal.equals(process_identifier, o.process_identifier)
        && Internal.equals(root_cause_analysis_1, o.root_cause_analysis_1)
        && Internal.equals(root_cause_analysis_2, o.root_cause_analysis_2)
        && Internal.equals(root_cause_analysis_3, o.root_cause_analysis_3)
        && Internal.equals(retransmitted, o.retransmitted)
        && Internal.equals(retransmitted_percent, o.retransmitted_percent)
        && Internal.equals(retransmitted_rto, o.retransmitted_rto)
        && Internal.equals(retransmitted_sack, o.retransmitted_sack)
        && Internal.equals(root_cause_analysis_congestion_percent, o.root_cause_analysis_congestion_percent)
        && Internal.equals(root_cause_analysis_cwnd_percent, o.root_cause_analysis_cwnd_percent)
        && Internal.equals(root_cause_analysis_retrans_percent, o.root_cause_analysis_retrans_percent)
        && Internal.equals(root_cause_analysis_rwin_percent, o.root_cause_analysis_rwin_percent)
        && Internal.equals(root_cause_analysis_stall_percent, o.root_cause_analysis_stall_percent)
        && Internal.equals(rtt_average, o.rtt_average)
        && Internal.equals(rtt_maximum, o.rtt_maximum)
        && Internal.equals(rtt_minimum, o.rtt_minimum)
        && Internal.equals(segments_out, o.segments_out)
        && Internal.equals(service_access, o.service_access)
        && Internal.equals(session_time, o.session_time)
        && Internal.equals(sid, o.sid)
        && Internal.equals(size, o.size)
        && Internal.equals(target_rtt, o.target_rtt)
        && Internal.equals(tcp_ca_state, o.tcp_ca_state)
        && Internal.equals(tcp_congestion_control_machine, o.tcp_congestion_control_machine)
        && Internal.equals(tcp_options, o.tcp_options)
        && Internal.equals(tcp_state, o.tcp_state)
        && Internal.equals(terminaison_codemsg, o.terminaison_codemsg)
        && Internal.equals(thread_id, o.thread_id)
        && Internal.equals(threads_number, o.threads_number)
        && Internal.equals(th, o.th)
        && Internal.equals(th_type_id, o.th_type_id)
        && Internal.equals(time_elapsed, o.time_elapsed)
        && Internal.equals(type_test, o.type_test)
        && Internal.equals(url, o.url)
        && Internal.equals(url_result, o.url_result)
        && Internal.equals(user_agent, o.user_agent)
        && Internal.equals(var_directory, o.var_directory)
        && Internal.equals(volume, o.volume)
        && Internal.equals(working_directory, o.working_directory)
        && Internal.equals(mscore_custom_string_1, o.mscore_custom_string_1)
        && Internal.equals(mscore_custom_string_2, o.mscore_custom_string_2)
        && Internal.equals(mscore_custom_string_3, o.mscore_custom_string_3)
        && Internal.equals(mscore_custom_string_4, o.mscore_custom_string_4)
        && Internal.equals(mscore_custom_string_5, o.mscore_custom_string_5)
        && Internal.equals(mscore_custom_string_6, o.mscore_custom_string_6)
        && Internal.equals(mscore_custom_string_7, o.mscore_custom_string_7)
        && Internal.equals(mscore_custom_string_8, o.mscore_custom_string_8)
        && Internal.equals(mscore_custom_string_9, o.mscore_custom_string_9)
        && Internal.equals(mscore_custom_string_10, o.mscore_custom_string_10)
        && Internal.equals(mscore_custom_string_11, o.mscore_custom_string_11)
        && Internal.equals(mscore_custom_string_12, o.mscore_custom_string_12)
        && Internal.equals(mscore_custom_string_13, o.mscore_custom_string_13)
        && Internal.equals(mscore_custom_string_14, o.mscore_custom_string_14)
        && Internal.equals(mscore_custom_string_15, o.mscore_custom_string_15);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (achievable_throughput != null ? achievable_throughput.hashCode() : 0);
      result = result * 37 + (acknowledgements_in != null ? acknowledgements_in.hashCode() : 0);
      result = result * 37 + (cpu_load_percent != null ? cpu_load_percent.hashCode() : 0);
      result = result * 37 + (date_iso8601_with_timezone != null ? date_iso8601_with_timezone.hashCode() : 0);
      result = result * 37 + (direction != null ? direction.hashCode() : 0);
      result = result * 37 + (terminaison_id != null ? terminaison_id.hashCode() : 0);
      result = result * 37 + (geo_ip_as != null ? geo_ip_as.hashCode() : 0);
      result = result * 37 + (geo_ip_city != null ? geo_ip_city.hashCode() : 0);
      result = result * 37 + (geo_ip_country != null ? geo_ip_country.hashCode() : 0);
      result = result * 37 + (initial_receiver_window_size != null ? initial_receiver_window_size.hashCode() : 0);
      result = result * 37 + (ip_port_destination != null ? ip_port_destination.hashCode() : 0);
      result = result * 37 + (ip_port_source != null ? ip_port_source.hashCode() : 0);
      result = result * 37 + (jitter_average != null ? jitter_average.hashCode() : 0);
      result = result * 37 + (jitter_buffer_overflow != null ? jitter_buffer_overflow.hashCode() : 0);
      result = result * 37 + (jitter_buffer_underrun != null ? jitter_buffer_underrun.hashCode() : 0);
      result = result * 37 + (jitter_maximum != null ? jitter_maximum.hashCode() : 0);
      result = result * 37 + (jitter_minimum != null ? jitter_minimum.hashCode() : 0);
      result = result * 37 + (maximum_receiver_window_size != null ? maximum_receiver_window_size.hashCode() : 0);
      result = result * 37 + (mean_opinion_score != null ? mean_opinion_score.hashCode() : 0);
      result = result * 37 + (memory_load_percent != null ? memory_load_percent.hashCode() : 0);
      result = result * 37 + (mscore_version != null ? mscore_version.hashCode() : 0);
      result = result * 37 + (net_throughput_rx != null ? net_throughput_rx.hashCode() : 0);
      result = result * 37 + (net_throughput_tx != null ? net_throughput_tx.hashCode() : 0);
      result = result * 37 + (number_rtt != null ? number_rtt.hashCode() : 0);
      result = result * 37 + (number_sockets_active != null ? number_sockets_active.hashCode() : 0);
      result = result * 37 + (number_sockets_configuration != null ? number_sockets_configuration.hashCode() : 0);
      result = result * 37 + (number_syn != null ? number_syn.hashCode() : 0);
      result = result * 37 + (number_syn_ack != null ? number_syn_ack.hashCode() : 0);
      result = result * 37 + (number_tests != null ? number_tests.hashCode() : 0);
      result = result * 37 + (percentile10_bif != null ? percentile10_bif.hashCode() : 0);
      result = result * 37 + (percentile10_burst_download_sent_bytes != null ? percentile10_burst_download_sent_bytes.hashCode() : 0);
      result = result * 37 + (percentile10_burst_upload_received_bytes != null ? percentile10_burst_upload_received_bytes.hashCode() : 0);
      result = result * 37 + (percentile10_burst_upload_sent_bytes != null ? percentile10_burst_upload_sent_bytes.hashCode() : 0);
      result = result * 37 + (percentile10_interack != null ? percentile10_interack.hashCode() : 0);
      result = result * 37 + (percentile10_rtt != null ? percentile10_rtt.hashCode() : 0);
      result = result * 37 + (percentile10_rwin != null ? percentile10_rwin.hashCode() : 0);
      result = result * 37 + (percentile10_throughput != null ? percentile10_throughput.hashCode() : 0);
      result = result * 37 + (percentile50_bif != null ? percentile50_bif.hashCode() : 0);
      result = result * 37 + (percentile50_burst_download_sent_bytes != null ? percentile50_burst_download_sent_bytes.hashCode() : 0);
      result = result * 37 + (percentile50_burst_upload_received_bytes != null ? percentile50_burst_upload_received_bytes.hashCode() : 0);
      result = result * 37 + (percentile50_burst_upload_sent_bytes != null ? percentile50_burst_upload_sent_bytes.hashCode() : 0);
      result = result * 37 + (percentile50_interack != null ? percentile50_interack.hashCode() : 0);
      result = result * 37 + (percentile50_rtt != null ? percentile50_rtt.hashCode() : 0);
      result = result * 37 + (percentile50_rwin != null ? percentile50_rwin.hashCode() : 0);
      result = result * 37 + (percentile50_throughput != null ? percentile50_throughput.hashCode() : 0);
      result = result * 37 + (percentile90_bif != null ? percentile90_bif.hashCode() : 0);
      result = result * 37 + (percentile90_burst_download_sent_bytes != null ? percentile90_burst_download_sent_bytes.hashCode() : 0);
      result = result * 37 + (percentile90_burst_upload_received_bytes != null ? percentile90_burst_upload_received_bytes.hashCode() : 0);
      result = result * 37 + (percentile90_burst_upload_sent_bytes != null ? percentile90_burst_upload_sent_bytes.hashCode() : 0);
      result = result * 37 + (percentile90_interack != null ? percentile90_interack.hashCode() : 0);
      result = result * 37 + (percentile90_rtt != null ? percentile90_rtt.hashCode() : 0);
      result = result * 37 + (percentile90_rwin != null ? percentile90_rwin.hashCode() : 0);
      result = result * 37 + (percentile90_throughput != null ? percentile90_throughput.hashCode() : 0);
      result = result * 37 + (port != null ? port.hashCode() : 0);
      result = result * 37 + (process_identifier != null ? process_identifier.hashCode() : 0);
      result = result * 37 + (root_cause_analysis_1 != null ? root_cause_analysis_1.hashCode() : 0);
      result = result * 37 + (root_cause_analysis_2 != null ? root_cause_analysis_2.hashCode() : 0);
      result = result * 37 + (root_cause_analysis_3 != null ? root_cause_analysis_3.hashCode() : 0);
      result = result * 37 + (retransmitted != null ? retransmitted.hashCode() : 0);
      result = result * 37 + (retransmitted_percent != null ? retransmitted_percent.hashCode() : 0);
      result = result * 37 + (retransmitted_rto != null ? retransmitted_rto.hashCode() : 0);
      result = result * 37 + (retransmitted_sack != null ? retransmitted_sack.hashCode() : 0);
      result = result * 37 + (root_cause_analysis_congestion_percent != null ? root_cause_analysis_congestion_percent.hashCode() : 0);
      result = result * 37 + (root_cause_analysis_cwnd_percent != null ? root_cause_analysis_cwnd_percent.hashCode() : 0);
      result = result * 37 + (root_cause_analysis_retrans_percent != null ? root_cause_analysis_retrans_percent.hashCode() : 0);
      result = result * 37 + (root_cause_analysis_rwin_percent != null ? root_cause_analysis_rwin_percent.hashCode() : 0);
      result = result * 37 + (root_cause_analysis_stall_percent != null ? root_cause_analysis_stall_percent.hashCode() : 0);
      result = result * 37 + (rtt_average != null ? rtt_average.hashCode() : 0);
      result = result * 37 + (rtt_maximum != null ? rtt_maximum.hashCode() : 0);
      result = result * 37 + (rtt_minimum != null ? rtt_minimum.hashCode() : 0);
      result = result * 37 + (segments_out != null ? segments_out.hashCode() : 0);
      result = result * 37 + (service_access != null ? service_access.hashCode() : 0);
      result = result * 37 + (session_time != null ? session_time.hashCode() : 0);
      result = result * 37 + (sid != null ? sid.hashCode() : 0);
      result = result * 37 + (size != null ? size.hashCode() : 0);
      result = result * 37 + (target_rtt != null ? target_rtt.hashCode() : 0);
      result = result * 37 + (tcp_ca_state != null ? tcp_ca_state.hashCode() : 0);
      result = result * 37 + (tcp_congestion_control_machine != null ? tcp_congestion_control_machine.hashCode() : 0);
      result = result * 37 + (tcp_options != null ? tcp_options.hashCode() : 0);
      result = result * 37 + (tcp_state != null ? tcp_state.hashCode() : 0);
      result = result * 37 + (terminaison_codemsg != null ? terminaison_codemsg.hashCode() : 0);
      result = result * 37 + (thread_id != null ? thread_id.hashCode() : 0);
      result = result * 37 + (threads_number != null ? threads_number.hashCode() : 0);
      result = result * 37 + (th != null ? th.hashCode() : 0);
      result = result * 37 + (th_type_id != null ? th_type_id.hashCode() : 0);
      result = result * 37 + (time_elapsed != null ? time_elapsed.hashCode() : 0);
      result = result * 37 + (type_test != null ? type_test.hashCode() : 0);
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + (url_result != null ? url_result.hashCode() : 0);
      result = result * 37 + (user_agent != null ? user_agent.hashCode() : 0);
      result = result * 37 + (var_directory != null ? var_directory.hashCode() : 0);
      result = result * 37 + (volume != null ? volume.hashCode() : 0);
      result = result * 37 + (working_directory != null ? working_directory.hashCode() : 0);
      result = result * 37 + (mscore_custom_string_1 != null ? mscore_custom_string_1.hashCode() : 0);
      result = result * 37 + (mscore_custom_string_2 != null ? mscore_custom_string_2.hashCode() : 0);
      result = result * 37 + (mscore_custom_string_3 != null ? mscore_custom_string_3.hashCode() : 0);
      result = result * 37 + (mscore_custom_string_4 != null ? mscore_custom_string_4.hashCode() : 0);
      result = result * 37 + (mscore_custom_string_5 != null ? mscore_custom_string_5.hashCode() : 0);
      result = result * 37 + (mscore_custom_string_6 != null ? mscore_custom_string_6.hashCode() : 0);
      result = result * 37 + (mscore_custom_string_7 != null ? mscore_custom_string_7.hashCode() : 0);
      result = result * 37 + (mscore_custom_string_8 != null ? mscore_custom_string_8.hashCode() : 0);
      result = result * 37 + (mscore_custom_string_9 != null ? mscore_custom_string_9.hashCode() : 0);
      result = result * 37 + (mscore_custom_string_10 != null ? mscore_custom_string_10.hashCode() : 0);
      result = result * 37 + (mscore_custom_string_11 != null ? mscore_custom_string_11.hashCode() : 0);
      result = result * 37 + (mscore_custom_string_12 != null ? mscore_custom_string_12.hashCode() : 0);
      result = result * 37 + (mscore_custom_string_13 != null ? mscore_custom_string_13.hashCode() : 0);
      result = result * 37 + (mscore_custom_string_14 != null ? mscore_custom_string_14.hashCode() : 0);
      result = result * 37 + (mscore_custom_string_15 != null ? mscore_custom_string_15.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (achievable_throughput != null) builder.append(", achievable_throughput=").append(achievable_throughput);
    if (acknowledgements_in != null) builder.append(", acknowledgements_in=").append(acknowledgements_in);
    if (cpu_load_percent != null) builder.append(", cpu_load_percent=").append(cpu_load_percent);
    if (date_iso8601_with_timezone != null) builder.append(", date_iso8601_with_timezone=").append(date_iso8601_with_timezone);
    if (direction != null) builder.append(", direction=").append(direction);
    if (terminaison_id != null) builder.append(", terminaison_id=").append(terminaison_id);
    if (geo_ip_as != null) builder.append(", geo_ip_as=").append(geo_ip_as);
    if (geo_ip_city != null) builder.append(", geo_ip_city=").append(geo_ip_city);
    if (geo_ip_country != null) builder.append(", geo_ip_country=").append(geo_ip_country);
    if (initial_receiver_window_size != null) builder.append(", initial_receiver_window_size=").append(initial_receiver_window_size);
    if (ip_port_destination != null) builder.append(", ip_port_destination=").append(ip_port_destination);
    if (ip_port_source != null) builder.append(", ip_port_source=").append(ip_port_source);
    if (jitter_average != null) builder.append(", jitter_average=").append(jitter_average);
    if (jitter_buffer_overflow != null) builder.append(", jitter_buffer_overflow=").append(jitter_buffer_overflow);
    if (jitter_buffer_underrun != null) builder.append(", jitter_buffer_underrun=").append(jitter_buffer_underrun);
    if (jitter_maximum != null) builder.append(", jitter_maximum=").append(jitter_maximum);
    if (jitter_minimum != null) builder.append(", jitter_minimum=").append(jitter_minimum);
    if (maximum_receiver_window_size != null) builder.append(", maximum_receiver_window_size=").append(maximum_receiver_window_size);
    if (mean_opinion_score != null) builder.append(", mean_opinion_score=").append(mean_opinion_score);
    if (memory_load_percent != null) builder.append(", memory_load_percent=").append(memory_load_percent);
    if (mscore_version != null) builder.append(", mscore_version=").append(mscore_version);
    if (net_throughput_rx != null) builder.append(", net_throughput_rx=").append(net_throughput_rx);
    if (net_throughput_tx != null) builder.append(", net_throughput_tx=").append(net_throughput_tx);
    if (number_rtt != null) builder.append(", number_rtt=").append(number_rtt);
    if (number_sockets_active != null) builder.append(", number_sockets_active=").append(number_sockets_active);
    if (number_sockets_configuration != null) builder.append(", number_sockets_configuration=").append(number_sockets_configuration);
    if (number_syn != null) builder.append(", number_syn=").append(number_syn);
    if (number_syn_ack != null) builder.append(", number_syn_ack=").append(number_syn_ack);
    if (number_tests != null) builder.append(", number_tests=").append(number_tests);
    if (percentile10_bif != null) builder.append(", percentile10_bif=").append(percentile10_bif);
    if (percentile10_burst_download_sent_bytes != null) builder.append(", percentile10_burst_download_sent_bytes=").append(percentile10_burst_download_sent_bytes);
    if (percentile10_burst_upload_received_bytes != null) builder.append(", percentile10_burst_upload_received_bytes=").append(percentile10_burst_upload_received_bytes);
    if (percentile10_burst_upload_sent_bytes != null) builder.append(", percentile10_burst_upload_sent_bytes=").append(percentile10_burst_upload_sent_bytes);
    if (percentile10_interack != null) builder.append(", percentile10_interack=").append(percentile10_interack);
    if (percentile10_rtt != null) builder.append(", percentile10_rtt=").append(percentile10_rtt);
    if (percentile10_rwin != null) builder.append(", percentile10_rwin=").append(percentile10_rwin);
    if (percentile10_throughput != null) builder.append(", percentile10_throughput=").append(percentile10_throughput);
    if (percentile50_bif != null) builder.append(", percentile50_bif=").append(percentile50_bif);
    if (percentile50_burst_download_sent_bytes != null) builder.append(", percentile50_burst_download_sent_bytes=").append(percentile50_burst_download_sent_bytes);
    if (percentile50_burst_upload_received_bytes != null) builder.append(", percentile50_burst_upload_received_bytes=").append(percentile50_burst_upload_received_bytes);
    if (percentile50_burst_upload_sent_bytes != null) builder.append(", percentile50_burst_upload_sent_bytes=").append(percentile50_burst_upload_sent_bytes);
    if (percentile50_interack != null) builder.append(", percentile50_interack=").append(percentile50_interack);
    if (percentile50_rtt != null) builder.append(", percentile50_rtt=").append(percentile50_rtt);
    if (percentile50_rwin != null) builder.append(", percentile50_rwin=").append(percentile50_rwin);
    if (percentile50_throughput != null) builder.append(", percentile50_throughput=").append(percentile50_throughput);
    if (percentile90_bif != null) builder.append(", percentile90_bif=").append(percentile90_bif);
    if (percentile90_burst_download_sent_bytes != null) builder.append(", percentile90_burst_download_sent_bytes=").append(percentile90_burst_download_sent_bytes);
    if (percentile90_burst_upload_received_bytes != null) builder.append(", percentile90_burst_upload_received_bytes=").append(percentile90_burst_upload_received_bytes);
    if (percentile90_burst_upload_sent_bytes != null) builder.append(", percentile90_burst_upload_sent_bytes=").append(percentile90_burst_upload_sent_bytes);
    if (percentile90_interack != null) builder.append(", percentile90_interack=").append(percentile90_interack);
    if (percentile90_rtt != null) builder.append(", percentile90_rtt=").append(percentile90_rtt);
    if (percentile90_rwin != null) builder.append(", percentile90_rwin=").append(percentile90_rwin);
    if (percentile90_throughput != null) builder.append(", percentile90_throughput=").append(percentile90_throughput);
    if (port != null) builder.append(", port=").append(port);
    if (process_identifier != null) builder.append(", process_identifier=").append(process_identifier);
    if (root_cause_analysis_1 != null) builder.append(", root_cause_analysis_1=").append(root_cause_analysis_1);
    if (root_cause_analysis_2 != null) builder.append(", root_cause_analysis_2=").append(root_cause_analysis_2);
    if (root_cause_analysis_3 != null) builder.append(", root_cause_analysis_3=").append(root_cause_analysis_3);
    if (retransmitted != null) builder.append(", retransmitted=").append(retransmitted);
    if (retransmitted_percent != null) builder.append(", retransmitted_percent=").append(retransmitted_percent);
    if (retransmitted_rto != null) builder.append(", retransmitted_rto=").append(retransmitted_rto);
    if (retransmitted_sack != null) builder.append(", retransmitted_sack=").append(retransmitted_sack);
    if (root_cause_analysis_congestion_percent != null) builder.append(", root_cause_analysis_congestion_percent=").append(root_cause_analysis_congestion_percent);
    if (root_cause_analysis_cwnd_percent != null) builder.append(", root_cause_analysis_cwnd_percent=").append(root_cause_analysis_cwnd_percent);
    if (root_cause_analysis_retrans_percent != null) builder.append(", root_cause_analysis_retrans_percent=").append(root_cause_analysis_retrans_percent);
    if (root_cause_analysis_rwin_percent != null) builder.append(", root_cause_analysis_rwin_percent=").append(root_cause_analysis_rwin_percent);
    if (root_cause_analysis_stall_percent != null) builder.append(", root_cause_analysis_stall_percent=").append(root_cause_analysis_stall_percent);
    if (rtt_average != null) builder.append(", rtt_average=").append(rtt_average);
    if (rtt_maximum != null) builder.append(", rtt_maximum=").append(rtt_maximum);
    if (rtt_minimum != null) builder.append(", rtt_minimum=").append(rtt_minimum);
    if (segments_out != null) builder.append(", segments_out=").append(segments_out);
    if (service_access != null) builder.append(", service_access=").append(service_access);
    if (session_time != null) builder.append(", session_time=").append(session_time);
    if (sid != null) builder.append(", sid=").append(sid);
    if (size != null) builder.append(", size=").append(size);
    if (target_rtt != null) builder.append(", target_rtt=").append(target_rtt);
    if (tcp_ca_state != null) builder.append(", tcp_ca_state=").append(tcp_ca_state);
    if (tcp_congestion_control_machine != null) builder.append(", tcp_congestion_control_machine=").append(tcp_congestion_control_machine);
    if (tcp_options != null) builder.append(", tcp_options=").append(tcp_options);
    if (tcp_state != null) builder.append(", tcp_state=").append(tcp_state);
    if (terminaison_codemsg != null) builder.append(", terminaison_codemsg=").append(terminaison_codemsg);
    if (thread_id != null) builder.append(", thread_id=").append(thread_id);
    if (threads_number != null) builder.append(", threads_number=").append(threads_number);
    if (th != null) builder.append(", th=").append(th);
    if (th_type_id != null) builder.append(", th_type_id=").append(th_type_id);
    if (time_elapsed != null) builder.append(", time_elapsed=").append(time_elapsed);
    if (type_test != null) builder.append(", type_test=").append(type_test);
    if (url != null) builder.append(", url=").append(url);
    if (url_result != null) builder.append(", url_result=").append(url_result);
    if (user_agent != null) builder.append(", user_agent=").append(user_agent);
    if (var_directory != null) builder.append(", var_directory=").append(var_directory);
    if (volume != null) builder.append(", volume=").append(volume);
    if (working_directory != null) builder.append(", working_directory=").append(working_directory);
    if (mscore_custom_string_1 != null) builder.append(", mscore_custom_string_1=").append(mscore_custom_string_1);
    if (mscore_custom_string_2 != null) builder.append(", mscore_custom_string_2=").append(mscore_custom_string_2);
    if (mscore_custom_string_3 != null) builder.append(", mscore_custom_string_3=").append(mscore_custom_string_3);
    if (mscore_custom_string_4 != null) builder.append(", mscore_custom_string_4=").append(mscore_custom_string_4);
    if (mscore_custom_string_5 != null) builder.append(", mscore_custom_string_5=").append(mscore_custom_string_5);
    if (mscore_custom_string_6 != null) builder.append(", mscore_custom_string_6=").append(mscore_custom_string_6);
    if (mscore_custom_string_7 != null) builder.append(", mscore_custom_string_7=").append(mscore_custom_string_7);
    if (mscore_custom_string_8 != null) builder.append(", mscore_custom_string_8=").append(mscore_custom_string_8);
    if (mscore_custom_string_9 != null) builder.append(", mscore_custom_string_9=").append(mscore_custom_string_9);
    if (mscore_custom_string_10 != null) builder.append(", mscore_custom_string_10=").append(mscore_custom_string_10);
    if (mscore_custom_string_11 != null) builder.append(", mscore_custom_string_11=").append(mscore_custom_string_11);
    if (mscore_custom_string_12 != null) builder.append(", mscore_custom_string_12=").append(mscore_custom_string_12);
    if (mscore_custom_string_13 != null) builder.append(", mscore_custom_string_13=").append(mscore_custom_string_13);
    if (mscore_custom_string_14 != null) builder.append(", mscore_custom_string_14=").append(mscore_custom_string_14);
    if (mscore_custom_string_15 != null) builder.append(", mscore_custom_string_15=").append(mscore_custom_string_15);
    return builder.replace(0, 2, "Shooter{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Shooter, Builder> {
    public DoubleValue achievable_throughput;
    public Int32Value acknowledgements_in;
    public DoubleValue cpu_load_percent;
    public StringValue date_iso8601_with_timezone;
    public Int32Value direction;
    public Int32Value terminaison_id;
    public StringValue geo_ip_as;
    public StringValue geo_ip_city;
    public StringValue geo_ip_country;
    public Int64Value initial_receiver_window_size;
    public StringValue ip_port_destination;
    public StringValue ip_port_source;
    public Int32Value jitter_average;
    public Int32Value jitter_buffer_overflow;
    public Int32Value jitter_buffer_underrun;
    public Int64Value jitter_maximum;
    public Int64Value jitter_minimum;
    public Int64Value maximum_receiver_window_size;
    public FloatValue mean_opinion_score;
    public DoubleValue memory_load_percent;
    public Int32Value mscore_version;
    public DoubleValue net_throughput_rx;
    public DoubleValue net_throughput_tx;
    public Int32Value number_rtt;
    public Int32Value number_sockets_active;
    public Int32Value number_sockets_configuration;
    public Int32Value number_syn;
    public Int32Value number_syn_ack;
    public Int32Value number_tests;
    public Int64Value percentile10_bif;
    public Int32Value percentile10_burst_download_sent_bytes;
    public Int32Value percentile10_burst_upload_received_bytes;
    public Int32Value percentile10_burst_upload_sent_bytes;
    public Int64Value percentile10_interack;
    public Int64Value percentile10_rtt;
    public Int64Value percentile10_rwin;
    public DoubleValue percentile10_throughput;
    public Int64Value percentile50_bif;
    public Int32Value percentile50_burst_download_sent_bytes;
    public Int32Value percentile50_burst_upload_received_bytes;
    public Int32Value percentile50_burst_upload_sent_bytes;
    public Int64Value percentile50_interack;
    public Int64Value percentile50_rtt;
    public Int64Value percentile50_rwin;
    public DoubleValue percentile50_throughput;
    public Int64Value percentile90_bif;
    public Int32Value percentile90_burst_download_sent_bytes;
    public Int32Value percentile90_burst_upload_received_bytes;
    public Int32Value percentile90_burst_upload_sent_bytes;
    public Int64Value percentile90_interack;
    public Int64Value percentile90_rtt;
    public Int64Value percentile90_rwin;
    public DoubleValue percentile90_throughput;
    public Int32Value port;
    public Int32Value process_identifier;
    public StringValue root_cause_analysis_1;
    public StringValue root_cause_analysis_2;
    public StringValue root_cause_analysis_3;
    public Int32Value retransmitted;
    public DoubleValue retransmitted_percent;
    public Int32Value retransmitted_rto;
    public Int32Value retransmitted_sack;
    public DoubleValue root_cause_analysis_congestion_percent;
    public DoubleValue root_cause_analysis_cwnd_percent;
    public DoubleValue root_cause_analysis_retrans_percent;
    public DoubleValue root_cause_analysis_rwin_percent;
    public DoubleValue root_cause_analysis_stall_percent;
    public Int64Value rtt_average;
    public Int64Value rtt_maximum;
    public Int32Value rtt_minimum;
    public Int32Value segments_out;
    public Int64Value service_access;
    public Int64Value session_time;
    public StringValue sid;
    public Int64Value size;
    public Int64Value target_rtt;
    public Int32Value tcp_ca_state;
    public StringValue tcp_congestion_control_machine;
    public StringValue tcp_options;
    public Int32Value tcp_state;
    public StringValue terminaison_codemsg;
    public Int64Value thread_id;
    public Int32Value threads_number;
    public DoubleValue th;
    public Int32Value th_type_id;
    public Int32Value time_elapsed;
    public StringValue type_test;
    public StringValue url;
    public StringValue url_result;
    public StringValue user_agent;
    public DoubleValue var_directory;
    public Int64Value volume;
    public DoubleValue working_directory;
    public StringValue mscore_custom_string_1;
    public StringValue mscore_custom_string_2;
    public StringValue mscore_custom_string_3;
    public StringValue mscore_custom_string_4;
    public StringValue mscore_custom_string_5;
    public StringValue mscore_custom_string_6;
    public StringValue mscore_custom_string_7;
    public StringValue mscore_custom_string_8;
    public StringValue mscore_custom_string_9;
    public StringValue mscore_custom_string_10;
    public StringValue mscore_custom_string_11;
    public StringValue mscore_custom_string_12;
    public StringValue mscore_custom_string_13;
    public StringValue mscore_custom_string_14;
    public StringValue mscore_custom_string_15;

    public Builder() {
    }

    public Builder achievable_throughput(DoubleValue achievable_throughput) {
      this.achievable_throughput = achievable_throughput;
      return this;
    }

    public Builder acknowledgements_in(Int32Value acknowledgements_in) {
      this.acknowledgements_in = acknowledgements_in;
      return this;
    }

    public Builder cpu_load_percent(DoubleValue cpu_load_percent) {
      this.cpu_load_percent = cpu_load_percent;
      return this;
    }

    public Builder date_iso8601_with_timezone(StringValue date_iso8601_with_timezone) {
      this.date_iso8601_with_timezone = date_iso8601_with_timezone;
      return this;
    }

    public Builder direction(Int32Value direction) {
      this.direction = direction;
      return this;
    }

    public Builder terminaison_id(Int32Value terminaison_id) {
      this.terminaison_id = terminaison_id;
      return this;
    }

    public Builder geo_ip_as(StringValue geo_ip_as) {
      this.geo_ip_as = geo_ip_as;
      return this;
    }

    public Builder geo_ip_city(StringValue geo_ip_city) {
      this.geo_ip_city = geo_ip_city;
      return this;
    }

    public Builder geo_ip_country(StringValue geo_ip_country) {
      this.geo_ip_country = geo_ip_country;
      return this;
    }

    public Builder initial_receiver_window_size(Int64Value initial_receiver_window_size) {
      this.initial_receiver_window_size = initial_receiver_window_size;
      return this;
    }

    public Builder ip_port_destination(StringValue ip_port_destination) {
      this.ip_port_destination = ip_port_destination;
      return this;
    }

    public Builder ip_port_source(StringValue ip_port_source) {
      this.ip_port_source = ip_port_source;
      return this;
    }

    public Builder jitter_average(Int32Value jitter_average) {
      this.jitter_average = jitter_average;
      return this;
    }

    public Builder jitter_buffer_overflow(Int32Value jitter_buffer_overflow) {
      this.jitter_buffer_overflow = jitter_buffer_overflow;
      return this;
    }

    public Builder jitter_buffer_underrun(Int32Value jitter_buffer_underrun) {
      this.jitter_buffer_underrun = jitter_buffer_underrun;
      return this;
    }

    public Builder jitter_maximum(Int64Value jitter_maximum) {
      this.jitter_maximum = jitter_maximum;
      return this;
    }

    public Builder jitter_minimum(Int64Value jitter_minimum) {
      this.jitter_minimum = jitter_minimum;
      return this;
    }

    public Builder maximum_receiver_window_size(Int64Value maximum_receiver_window_size) {
      this.maximum_receiver_window_size = maximum_receiver_window_size;
      return this;
    }

    public Builder mean_opinion_score(FloatValue mean_opinion_score) {
      this.mean_opinion_score = mean_opinion_score;
      return this;
    }

    public Builder memory_load_percent(DoubleValue memory_load_percent) {
      this.memory_load_percent = memory_load_percent;
      return this;
    }

    public Builder mscore_version(Int32Value mscore_version) {
      this.mscore_version = mscore_version;
      return this;
    }

    public Builder net_throughput_rx(DoubleValue net_throughput_rx) {
      this.net_throughput_rx = net_throughput_rx;
      return this;
    }

    public Builder net_throughput_tx(DoubleValue net_throughput_tx) {
      this.net_throughput_tx = net_throughput_tx;
      return this;
    }

    public Builder number_rtt(Int32Value number_rtt) {
      this.number_rtt = number_rtt;
      return this;
    }

    public Builder number_sockets_active(Int32Value number_sockets_active) {
      this.number_sockets_active = number_sockets_active;
      return this;
    }

    public Builder number_sockets_configuration(Int32Value number_sockets_configuration) {
      this.number_sockets_configuration = number_sockets_configuration;
      return this;
    }

    public Builder number_syn(Int32Value number_syn) {
      this.number_syn = number_syn;
      return this;
    }

    public Builder number_syn_ack(Int32Value number_syn_ack) {
      this.number_syn_ack = number_syn_ack;
      return this;
    }

    public Builder number_tests(Int32Value number_tests) {
      this.number_tests = number_tests;
      return this;
    }

    public Builder percentile10_bif(Int64Value percentile10_bif) {
      this.percentile10_bif = percentile10_bif;
      return this;
    }

    public Builder percentile10_burst_download_sent_bytes(Int32Value percentile10_burst_download_sent_bytes) {
      this.percentile10_burst_download_sent_bytes = percentile10_burst_download_sent_bytes;
      return this;
    }

    public Builder percentile10_burst_upload_received_bytes(Int32Value percentile10_burst_upload_received_bytes) {
      this.percentile10_burst_upload_received_bytes = percentile10_burst_upload_received_bytes;
      return this;
    }

    public Builder percentile10_burst_upload_sent_bytes(Int32Value percentile10_burst_upload_sent_bytes) {
      this.percentile10_burst_upload_sent_bytes = percentile10_burst_upload_sent_bytes;
      return this;
    }

    public Builder percentile10_interack(Int64Value percentile10_interack) {
      this.percentile10_interack = percentile10_interack;
      return this;
    }

    public Builder percentile10_rtt(Int64Value percentile10_rtt) {
      this.percentile10_rtt = percentile10_rtt;
      return this;
    }

    public Builder percentile10_rwin(Int64Value percentile10_rwin) {
      this.percentile10_rwin = percentile10_rwin;
      return this;
    }

    public Builder percentile10_throughput(DoubleValue percentile10_throughput) {
      this.percentile10_throughput = percentile10_throughput;
      return this;
    }

    public Builder percentile50_bif(Int64Value percentile50_bif) {
      this.percentile50_bif = percentile50_bif;
      return this;
    }

    public Builder percentile50_burst_download_sent_bytes(Int32Value percentile50_burst_download_sent_bytes) {
      this.percentile50_burst_download_sent_bytes = percentile50_burst_download_sent_bytes;
      return this;
    }

    public Builder percentile50_burst_upload_received_bytes(Int32Value percentile50_burst_upload_received_bytes) {
      this.percentile50_burst_upload_received_bytes = percentile50_burst_upload_received_bytes;
      return this;
    }

    public Builder percentile50_burst_upload_sent_bytes(Int32Value percentile50_burst_upload_sent_bytes) {
      this.percentile50_burst_upload_sent_bytes = percentile50_burst_upload_sent_bytes;
      return this;
    }

    public Builder percentile50_interack(Int64Value percentile50_interack) {
      this.percentile50_interack = percentile50_interack;
      return this;
    }

    public Builder percentile50_rtt(Int64Value percentile50_rtt) {
      this.percentile50_rtt = percentile50_rtt;
      return this;
    }

    public Builder percentile50_rwin(Int64Value percentile50_rwin) {
      this.percentile50_rwin = percentile50_rwin;
      return this;
    }

    public Builder percentile50_throughput(DoubleValue percentile50_throughput) {
      this.percentile50_throughput = percentile50_throughput;
      return this;
    }

    public Builder percentile90_bif(Int64Value percentile90_bif) {
      this.percentile90_bif = percentile90_bif;
      return this;
    }

    public Builder percentile90_burst_download_sent_bytes(Int32Value percentile90_burst_download_sent_bytes) {
      this.percentile90_burst_download_sent_bytes = percentile90_burst_download_sent_bytes;
      return this;
    }

    public Builder percentile90_burst_upload_received_bytes(Int32Value percentile90_burst_upload_received_bytes) {
      this.percentile90_burst_upload_received_bytes = percentile90_burst_upload_received_bytes;
      return this;
    }

    public Builder percentile90_burst_upload_sent_bytes(Int32Value percentile90_burst_upload_sent_bytes) {
      this.percentile90_burst_upload_sent_bytes = percentile90_burst_upload_sent_bytes;
      return this;
    }

    public Builder percentile90_interack(Int64Value percentile90_interack) {
      this.percentile90_interack = percentile90_interack;
      return this;
    }

    public Builder percentile90_rtt(Int64Value percentile90_rtt) {
      this.percentile90_rtt = percentile90_rtt;
      return this;
    }

    public Builder percentile90_rwin(Int64Value percentile90_rwin) {
      this.percentile90_rwin = percentile90_rwin;
      return this;
    }

    public Builder percentile90_throughput(DoubleValue percentile90_throughput) {
      this.percentile90_throughput = percentile90_throughput;
      return this;
    }

    public Builder port(Int32Value port) {
      this.port = port;
      return this;
    }

    public Builder process_identifier(Int32Value process_identifier) {
      this.process_identifier = process_identifier;
      return this;
    }

    public Builder root_cause_analysis_1(StringValue root_cause_analysis_1) {
      this.root_cause_analysis_1 = root_cause_analysis_1;
      return this;
    }

    public Builder root_cause_analysis_2(StringValue root_cause_analysis_2) {
      this.root_cause_analysis_2 = root_cause_analysis_2;
      return this;
    }

    public Builder root_cause_analysis_3(StringValue root_cause_analysis_3) {
      this.root_cause_analysis_3 = root_cause_analysis_3;
      return this;
    }

    public Builder retransmitted(Int32Value retransmitted) {
      this.retransmitted = retransmitted;
      return this;
    }

    public Builder retransmitted_percent(DoubleValue retransmitted_percent) {
      this.retransmitted_percent = retransmitted_percent;
      return this;
    }

    public Builder retransmitted_rto(Int32Value retransmitted_rto) {
      this.retransmitted_rto = retransmitted_rto;
      return this;
    }

    public Builder retransmitted_sack(Int32Value retransmitted_sack) {
      this.retransmitted_sack = retransmitted_sack;
      return this;
    }

    public Builder root_cause_analysis_congestion_percent(DoubleValue root_cause_analysis_congestion_percent) {
      this.root_cause_analysis_congestion_percent = root_cause_analysis_congestion_percent;
      return this;
    }

    public Builder root_cause_analysis_cwnd_percent(DoubleValue root_cause_analysis_cwnd_percent) {
      this.root_cause_analysis_cwnd_percent = root_cause_analysis_cwnd_percent;
      return this;
    }

    public Builder root_cause_analysis_retrans_percent(DoubleValue root_cause_analysis_retrans_percent) {
      this.root_cause_analysis_retrans_percent = root_cause_analysis_retrans_percent;
      return this;
    }

    public Builder root_cause_analysis_rwin_percent(DoubleValue root_cause_analysis_rwin_percent) {
      this.root_cause_analysis_rwin_percent = root_cause_analysis_rwin_percent;
      return this;
    }

    public Builder root_cause_analysis_stall_percent(DoubleValue root_cause_analysis_stall_percent) {
      this.root_cause_analysis_stall_percent = root_cause_analysis_stall_percent;
      return this;
    }

    public Builder rtt_average(Int64Value rtt_average) {
      this.rtt_average = rtt_average;
      return this;
    }

    public Builder rtt_maximum(Int64Value rtt_maximum) {
      this.rtt_maximum = rtt_maximum;
      return this;
    }

    public Builder rtt_minimum(Int32Value rtt_minimum) {
      this.rtt_minimum = rtt_minimum;
      return this;
    }

    public Builder segments_out(Int32Value segments_out) {
      this.segments_out = segments_out;
      return this;
    }

    public Builder service_access(Int64Value service_access) {
      this.service_access = service_access;
      return this;
    }

    public Builder session_time(Int64Value session_time) {
      this.session_time = session_time;
      return this;
    }

    public Builder sid(StringValue sid) {
      this.sid = sid;
      return this;
    }

    public Builder size(Int64Value size) {
      this.size = size;
      return this;
    }

    public Builder target_rtt(Int64Value target_rtt) {
      this.target_rtt = target_rtt;
      return this;
    }

    public Builder tcp_ca_state(Int32Value tcp_ca_state) {
      this.tcp_ca_state = tcp_ca_state;
      return this;
    }

    public Builder tcp_congestion_control_machine(StringValue tcp_congestion_control_machine) {
      this.tcp_congestion_control_machine = tcp_congestion_control_machine;
      return this;
    }

    public Builder tcp_options(StringValue tcp_options) {
      this.tcp_options = tcp_options;
      return this;
    }

    public Builder tcp_state(Int32Value tcp_state) {
      this.tcp_state = tcp_state;
      return this;
    }

    public Builder terminaison_codemsg(StringValue terminaison_codemsg) {
      this.terminaison_codemsg = terminaison_codemsg;
      return this;
    }

    public Builder thread_id(Int64Value thread_id) {
      this.thread_id = thread_id;
      return this;
    }

    public Builder threads_number(Int32Value threads_number) {
      this.threads_number = threads_number;
      return this;
    }

    public Builder th(DoubleValue th) {
      this.th = th;
      return this;
    }

    public Builder th_type_id(Int32Value th_type_id) {
      this.th_type_id = th_type_id;
      return this;
    }

    public Builder time_elapsed(Int32Value time_elapsed) {
      this.time_elapsed = time_elapsed;
      return this;
    }

    public Builder type_test(StringValue type_test) {
      this.type_test = type_test;
      return this;
    }

    public Builder url(StringValue url) {
      this.url = url;
      return this;
    }

    public Builder url_result(StringValue url_result) {
      this.url_result = url_result;
      return this;
    }

    public Builder user_agent(StringValue user_agent) {
      this.user_agent = user_agent;
      return this;
    }

    public Builder var_directory(DoubleValue var_directory) {
      this.var_directory = var_directory;
      return this;
    }

    public Builder volume(Int64Value volume) {
      this.volume = volume;
      return this;
    }

    public Builder working_directory(DoubleValue working_directory) {
      this.working_directory = working_directory;
      return this;
    }

    public Builder mscore_custom_string_1(StringValue mscore_custom_string_1) {
      this.mscore_custom_string_1 = mscore_custom_string_1;
      return this;
    }

    public Builder mscore_custom_string_2(StringValue mscore_custom_string_2) {
      this.mscore_custom_string_2 = mscore_custom_string_2;
      return this;
    }

    public Builder mscore_custom_string_3(StringValue mscore_custom_string_3) {
      this.mscore_custom_string_3 = mscore_custom_string_3;
      return this;
    }

    public Builder mscore_custom_string_4(StringValue mscore_custom_string_4) {
      this.mscore_custom_string_4 = mscore_custom_string_4;
      return this;
    }

    public Builder mscore_custom_string_5(StringValue mscore_custom_string_5) {
      this.mscore_custom_string_5 = mscore_custom_string_5;
      return this;
    }

    public Builder mscore_custom_string_6(StringValue mscore_custom_string_6) {
      this.mscore_custom_string_6 = mscore_custom_string_6;
      return this;
    }

    public Builder mscore_custom_string_7(StringValue mscore_custom_string_7) {
      this.mscore_custom_string_7 = mscore_custom_string_7;
      return this;
    }

    public Builder mscore_custom_string_8(StringValue mscore_custom_string_8) {
      this.mscore_custom_string_8 = mscore_custom_string_8;
      return this;
    }

    public Builder mscore_custom_string_9(StringValue mscore_custom_string_9) {
      this.mscore_custom_string_9 = mscore_custom_string_9;
      return this;
    }

    public Builder mscore_custom_string_10(StringValue mscore_custom_string_10) {
      this.mscore_custom_string_10 = mscore_custom_string_10;
      return this;
    }

    public Builder mscore_custom_string_11(StringValue mscore_custom_string_11) {
      this.mscore_custom_string_11 = mscore_custom_string_11;
      return this;
    }

    public Builder mscore_custom_string_12(StringValue mscore_custom_string_12) {
      this.mscore_custom_string_12 = mscore_custom_string_12;
      return this;
    }

    public Builder mscore_custom_string_13(StringValue mscore_custom_string_13) {
      this.mscore_custom_string_13 = mscore_custom_string_13;
      return this;
    }

    public Builder mscore_custom_string_14(StringValue mscore_custom_string_14) {
      this.mscore_custom_string_14 = mscore_custom_string_14;
      return this;
    }

    public Builder mscore_custom_string_15(StringValue mscore_custom_string_15) {
      this.mscore_custom_string_15 = mscore_custom_string_15;
      return this;
    }

    @Override
    public Shooter build() {
      return new Shooter(achievable_throughput, acknowledgements_in, cpu_load_percent, date_iso8601_with_timezone, direction, terminaison_id, geo_ip_as, geo_ip_city, geo_ip_country, initial_receiver_window_size, ip_port_destination, ip_port_source, jitter_average, jitter_buffer_overflow, jitter_buffer_underrun, jitter_maximum, jitter_minimum, maximum_receiver_window_size, mean_opinion_score, memory_load_percent, mscore_version, net_throughput_rx, net_throughput_tx, number_rtt, number_sockets_active, number_sockets_configuration, number_syn, number_syn_ack, number_tests, percentile10_bif, percentile10_burst_download_sent_bytes, percentile10_burst_upload_received_bytes, percentile10_burst_upload_sent_bytes, percentile10_interack, percentile10_rtt, percentile10_rwin, percentile10_throughput, percentile50_bif, percentile50_burst_download_sent_bytes, percentile50_burst_upload_received_bytes, percentile50_burst_upload_sent_bytes, percentile50_interack, percentile50_rtt, percentile50_rwin, percentile50_throughput, percentile90_bif, percentile90_burst_download_sent_bytes, percentile90_burst_upload_received_bytes, percentile90_burst_upload_sent_bytes, percentile90_interack, percentile90_rtt, percentile90_rwin, percentile90_throughput, port, process_identifier, root_cause_analysis_1, root_cause_analysis_2, root_cause_analysis_3, retransmitted, retransmitted_percent, retransmitted_rto, retransmitted_sack, root_cause_analysis_congestion_percent, root_cause_analysis_cwnd_percent, root_cause_analysis_retrans_percent, root_cause_analysis_rwin_percent, root_cause_analysis_stall_percent, rtt_average, rtt_maximum, rtt_minimum, segments_out, service_access, session_time, sid, size, target_rtt, tcp_ca_state, tcp_congestion_control_machine, tcp_options, tcp_state, terminaison_codemsg, thread_id, threads_number, th, th_type_id, time_elapsed, type_test, url, url_result, user_agent, var_directory, volume, working_directory, mscore_custom_string_1, mscore_custom_string_2, mscore_custom_string_3, mscore_custom_string_4, mscore_custom_string_5, mscore_custom_string_6, mscore_custom_string_7, mscore_custom_string_8, mscore_custom_string_9, mscore_custom_string_10, mscore_custom_string_11, mscore_custom_string_12, mscore_custom_string_13, mscore_custom_string_14, mscore_custom_string_15, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Shooter extends ProtoAdapter<Shooter> {
    ProtoAdapter_Shooter() {
      super(FieldEncoding.LENGTH_DELIMITED, Shooter.class);
    }

    @Override
    public int encodedSize(Shooter value) {
      return (value.achievable_throughput != null ? DoubleValue.ADAPTER.encodedSizeWithTag(1, value.achievable_throughput) : 0)
          + (value.acknowledgements_in != null ? Int32Value.ADAPTER.encodedSizeWithTag(2, value.acknowledgements_in) : 0)
          + (value.cpu_load_percent != null ? DoubleValue.ADAPTER.encodedSizeWithTag(3, value.cpu_load_percent) : 0)
          + (value.date_iso8601_with_timezone != null ? StringValue.ADAPTER.encodedSizeWithTag(4, value.date_iso8601_with_timezone) : 0)
          + (value.direction != null ? Int32Value.ADAPTER.encodedSizeWithTag(5, value.direction) : 0)
          + (value.terminaison_id != null ? Int32Value.ADAPTER.encodedSizeWithTag(6, value.terminaison_id) : 0)
          + (value.geo_ip_as != null ? StringValue.ADAPTER.encodedSizeWithTag(7, value.geo_ip_as) : 0)
          + (value.geo_ip_city != null ? StringValue.ADAPTER.encodedSizeWithTag(8, value.geo_ip_city) : 0)
          + (value.geo_ip_country != null ? StringValue.ADAPTER.encodedSizeWithTag(9, value.geo_ip_country) : 0)
          + (value.initial_receiver_window_size != null ? Int64Value.ADAPTER.encodedSizeWithTag(10, value.initial_receiver_window_size) : 0)
          + (value.ip_port_destination != null ? StringValue.ADAPTER.encodedSizeWithTag(11, value.ip_port_destination) : 0)
          + (value.ip_port_source != null ? StringValue.ADAPTER.encodedSizeWithTag(12, value.ip_port_source) : 0)
          + (value.jitter_average != null ? Int32Value.ADAPTER.encodedSizeWithTag(13, value.jitter_average) : 0)
          + (value.jitter_buffer_overflow != null ? Int32Value.ADAPTER.encodedSizeWithTag(14, value.jitter_buffer_overflow) : 0)
          + (value.jitter_buffer_underrun != null ? Int32Value.ADAPTER.encodedSizeWithTag(15, value.jitter_buffer_underrun) : 0)
          + (value.jitter_maximum != null ? Int64Value.ADAPTER.encodedSizeWithTag(16, value.jitter_maximum) : 0)
          + (value.jitter_minimum != null ? Int64Value.ADAPTER.encodedSizeWithTag(17, value.jitter_minimum) : 0)
          + (value.maximum_receiver_window_size != null ? Int64Value.ADAPTER.encodedSizeWithTag(18, value.maximum_receiver_window_size) : 0)
          + (value.mean_opinion_score != null ? FloatValue.ADAPTER.encodedSizeWithTag(19, value.mean_opinion_score) : 0)
          + (value.memory_load_percent != null ? DoubleValue.ADAPTER.encodedSizeWithTag(20, value.memory_load_percent) : 0)
          + (value.mscore_version != null ? Int32Value.ADAPTER.encodedSizeWithTag(21, value.mscore_version) : 0)
          + (value.net_throughput_rx != null ? DoubleValue.ADAPTER.encodedSizeWithTag(22, value.net_throughput_rx) : 0)
          + (value.net_throughput_tx != null ? DoubleValue.ADAPTER.encodedSizeWithTag(23, value.net_throughput_tx) : 0)
          + (value.number_rtt != null ? Int32Value.ADAPTER.encodedSizeWithTag(24, value.number_rtt) : 0)
          + (value.number_sockets_active != null ? Int32Value.ADAPTER.encodedSizeWithTag(25, value.number_sockets_active) : 0)
          + (value.number_sockets_configuration != null ? Int32Value.ADAPTER.encodedSizeWithTag(26, value.number_sockets_configuration) : 0)
          + (value.number_syn != null ? Int32Value.ADAPTER.encodedSizeWithTag(27, value.number_syn) : 0)
          + (value.number_syn_ack != null ? Int32Value.ADAPTER.encodedSizeWithTag(28, value.number_syn_ack) : 0)
          + (value.number_tests != null ? Int32Value.ADAPTER.encodedSizeWithTag(29, value.number_tests) : 0)
          + (value.percentile10_bif != null ? Int64Value.ADAPTER.encodedSizeWithTag(30, value.percentile10_bif) : 0)
          + (value.percentile10_burst_download_sent_bytes != null ? Int32Value.ADAPTER.encodedSizeWithTag(31, value.percentile10_burst_download_sent_bytes) : 0)
          + (value.percentile10_burst_upload_received_bytes != null ? Int32Value.ADAPTER.encodedSizeWithTag(32, value.percentile10_burst_upload_received_bytes) : 0)
          + (value.percentile10_burst_upload_sent_bytes != null ? Int32Value.ADAPTER.encodedSizeWithTag(33, value.percentile10_burst_upload_sent_bytes) : 0)
          + (value.percentile10_interack != null ? Int64Value.ADAPTER.encodedSizeWithTag(34, value.percentile10_interack) : 0)
          + (value.percentile10_rtt != null ? Int64Value.ADAPTER.encodedSizeWithTag(35, value.percentile10_rtt) : 0)
          + (value.percentile10_rwin != null ? Int64Value.ADAPTER.encodedSizeWithTag(36, value.percentile10_rwin) : 0)
          + (value.percentile10_throughput != null ? DoubleValue.ADAPTER.encodedSizeWithTag(37, value.percentile10_throughput) : 0)
          + (value.percentile50_bif != null ? Int64Value.ADAPTER.encodedSizeWithTag(38, value.percentile50_bif) : 0)
          + (value.percentile50_burst_download_sent_bytes != null ? Int32Value.ADAPTER.encodedSizeWithTag(39, value.percentile50_burst_download_sent_bytes) : 0)
          + (value.percentile50_burst_upload_received_bytes != null ? Int32Value.ADAPTER.encodedSizeWithTag(40, value.percentile50_burst_upload_received_bytes) : 0)
          + (value.percentile50_burst_upload_sent_bytes != null ? Int32Value.ADAPTER.encodedSizeWithTag(41, value.percentile50_burst_upload_sent_bytes) : 0)
          + (value.percentile50_interack != null ? Int64Value.ADAPTER.encodedSizeWithTag(42, value.percentile50_interack) : 0)
          + (value.percentile50_rtt != null ? Int64Value.ADAPTER.encodedSizeWithTag(43, value.percentile50_rtt) : 0)
          + (value.percentile50_rwin != null ? Int64Value.ADAPTER.encodedSizeWithTag(44, value.percentile50_rwin) : 0)
          + (value.percentile50_throughput != null ? DoubleValue.ADAPTER.encodedSizeWithTag(45, value.percentile50_throughput) : 0)
          + (value.percentile90_bif != null ? Int64Value.ADAPTER.encodedSizeWithTag(46, value.percentile90_bif) : 0)
          + (value.percentile90_burst_download_sent_bytes != null ? Int32Value.ADAPTER.encodedSizeWithTag(47, value.percentile90_burst_download_sent_bytes) : 0)
          + (value.percentile90_burst_upload_received_bytes != null ? Int32Value.ADAPTER.encodedSizeWithTag(48, value.percentile90_burst_upload_received_bytes) : 0)
          + (value.percentile90_burst_upload_sent_bytes != null ? Int32Value.ADAPTER.encodedSizeWithTag(49, value.percentile90_burst_upload_sent_bytes) : 0)
          + (value.percentile90_interack != null ? Int64Value.ADAPTER.encodedSizeWithTag(50, value.percentile90_interack) : 0)
          + (value.percentile90_rtt != null ? Int64Value.ADAPTER.encodedSizeWithTag(51, value.percentile90_rtt) : 0)
          + (value.percentile90_rwin != null ? Int64Value.ADAPTER.encodedSizeWithTag(52, value.percentile90_rwin) : 0)
          + (value.percentile90_throughput != null ? DoubleValue.ADAPTER.encodedSizeWithTag(53, value.percentile90_throughput) : 0)
          + (value.port != null ? Int32Value.ADAPTER.encodedSizeWithTag(54, value.port) : 0)
          + (value.process_identifier != null ? Int32Value.ADAPTER.encodedSizeWithTag(55, value.process_identifier) : 0)
          + (value.root_cause_analysis_1 != null ? StringValue.ADAPTER.encodedSizeWithTag(56, value.root_cause_analysis_1) : 0)
          + (value.root_cause_analysis_2 != null ? StringValue.ADAPTER.encodedSizeWithTag(57, value.root_cause_analysis_2) : 0)
          + (value.root_cause_analysis_3 != null ? StringValue.ADAPTER.encodedSizeWithTag(58, value.root_cause_analysis_3) : 0)
          + (value.retransmitted != null ? Int32Value.ADAPTER.encodedSizeWithTag(59, value.retransmitted) : 0)
          + (value.retransmitted_percent != null ? DoubleValue.ADAPTER.encodedSizeWithTag(60, value.retransmitted_percent) : 0)
          + (value.retransmitted_rto != null ? Int32Value.ADAPTER.encodedSizeWithTag(61, value.retransmitted_rto) : 0)
          + (value.retransmitted_sack != null ? Int32Value.ADAPTER.encodedSizeWithTag(62, value.retransmitted_sack) : 0)
          + (value.root_cause_analysis_congestion_percent != null ? DoubleValue.ADAPTER.encodedSizeWithTag(63, value.root_cause_analysis_congestion_percent) : 0)
          + (value.root_cause_analysis_cwnd_percent != null ? DoubleValue.ADAPTER.encodedSizeWithTag(64, value.root_cause_analysis_cwnd_percent) : 0)
          + (value.root_cause_analysis_retrans_percent != null ? DoubleValue.ADAPTER.encodedSizeWithTag(65, value.root_cause_analysis_retrans_percent) : 0)
          + (value.root_cause_analysis_rwin_percent != null ? DoubleValue.ADAPTER.encodedSizeWithTag(66, value.root_cause_analysis_rwin_percent) : 0)
          + (value.root_cause_analysis_stall_percent != null ? DoubleValue.ADAPTER.encodedSizeWithTag(67, value.root_cause_analysis_stall_percent) : 0)
          + (value.rtt_average != null ? Int64Value.ADAPTER.encodedSizeWithTag(68, value.rtt_average) : 0)
          + (value.rtt_maximum != null ? Int64Value.ADAPTER.encodedSizeWithTag(69, value.rtt_maximum) : 0)
          + (value.rtt_minimum != null ? Int32Value.ADAPTER.encodedSizeWithTag(70, value.rtt_minimum) : 0)
          + (value.segments_out != null ? Int32Value.ADAPTER.encodedSizeWithTag(71, value.segments_out) : 0)
          + (value.service_access != null ? Int64Value.ADAPTER.encodedSizeWithTag(72, value.service_access) : 0)
          + (value.session_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(73, value.session_time) : 0)
          + (value.sid != null ? StringValue.ADAPTER.encodedSizeWithTag(74, value.sid) : 0)
          + (value.size != null ? Int64Value.ADAPTER.encodedSizeWithTag(75, value.size) : 0)
          + (value.target_rtt != null ? Int64Value.ADAPTER.encodedSizeWithTag(76, value.target_rtt) : 0)
          + (value.tcp_ca_state != null ? Int32Value.ADAPTER.encodedSizeWithTag(77, value.tcp_ca_state) : 0)
          + (value.tcp_congestion_control_machine != null ? StringValue.ADAPTER.encodedSizeWithTag(78, value.tcp_congestion_control_machine) : 0)
          + (value.tcp_options != null ? StringValue.ADAPTER.encodedSizeWithTag(79, value.tcp_options) : 0)
          + (value.tcp_state != null ? Int32Value.ADAPTER.encodedSizeWithTag(80, value.tcp_state) : 0)
          + (value.terminaison_codemsg != null ? StringValue.ADAPTER.encodedSizeWithTag(81, value.terminaison_codemsg) : 0)
          + (value.thread_id != null ? Int64Value.ADAPTER.encodedSizeWithTag(82, value.thread_id) : 0)
          + (value.threads_number != null ? Int32Value.ADAPTER.encodedSizeWithTag(83, value.threads_number) : 0)
          + (value.th != null ? DoubleValue.ADAPTER.encodedSizeWithTag(84, value.th) : 0)
          + (value.th_type_id != null ? Int32Value.ADAPTER.encodedSizeWithTag(85, value.th_type_id) : 0)
          + (value.time_elapsed != null ? Int32Value.ADAPTER.encodedSizeWithTag(86, value.time_elapsed) : 0)
          + (value.type_test != null ? StringValue.ADAPTER.encodedSizeWithTag(87, value.type_test) : 0)
          + (value.url != null ? StringValue.ADAPTER.encodedSizeWithTag(88, value.url) : 0)
          + (value.url_result != null ? StringValue.ADAPTER.encodedSizeWithTag(89, value.url_result) : 0)
          + (value.user_agent != null ? StringValue.ADAPTER.encodedSizeWithTag(90, value.user_agent) : 0)
          + (value.var_directory != null ? DoubleValue.ADAPTER.encodedSizeWithTag(91, value.var_directory) : 0)
          + (value.volume != null ? Int64Value.ADAPTER.encodedSizeWithTag(92, value.volume) : 0)
          + (value.working_directory != null ? DoubleValue.ADAPTER.encodedSizeWithTag(93, value.working_directory) : 0)
          + (value.mscore_custom_string_1 != null ? StringValue.ADAPTER.encodedSizeWithTag(94, value.mscore_custom_string_1) : 0)
          + (value.mscore_custom_string_2 != null ? StringValue.ADAPTER.encodedSizeWithTag(95, value.mscore_custom_string_2) : 0)
          + (value.mscore_custom_string_3 != null ? StringValue.ADAPTER.encodedSizeWithTag(96, value.mscore_custom_string_3) : 0)
          + (value.mscore_custom_string_4 != null ? StringValue.ADAPTER.encodedSizeWithTag(97, value.mscore_custom_string_4) : 0)
          + (value.mscore_custom_string_5 != null ? StringValue.ADAPTER.encodedSizeWithTag(98, value.mscore_custom_string_5) : 0)
          + (value.mscore_custom_string_6 != null ? StringValue.ADAPTER.encodedSizeWithTag(99, value.mscore_custom_string_6) : 0)
          + (value.mscore_custom_string_7 != null ? StringValue.ADAPTER.encodedSizeWithTag(100, value.mscore_custom_string_7) : 0)
          + (value.mscore_custom_string_8 != null ? StringValue.ADAPTER.encodedSizeWithTag(101, value.mscore_custom_string_8) : 0)
          + (value.mscore_custom_string_9 != null ? StringValue.ADAPTER.encodedSizeWithTag(102, value.mscore_custom_string_9) : 0)
          + (value.mscore_custom_string_10 != null ? StringValue.ADAPTER.encodedSizeWithTag(103, value.mscore_custom_string_10) : 0)
          + (value.mscore_custom_string_11 != null ? StringValue.ADAPTER.encodedSizeWithTag(104, value.mscore_custom_string_11) : 0)
          + (value.mscore_custom_string_12 != null ? StringValue.ADAPTER.encodedSizeWithTag(105, value.mscore_custom_string_12) : 0)
          + (value.mscore_custom_string_13 != null ? StringValue.ADAPTER.encodedSizeWithTag(106, value.mscore_custom_string_13) : 0)
          + (value.mscore_custom_string_14 != null ? StringValue.ADAPTER.encodedSizeWithTag(107, value.mscore_custom_string_14) : 0)
          + (value.mscore_custom_string_15 != null ? StringValue.ADAPTER.encodedSizeWithTag(108, value.mscore_custom_string_15) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Shooter value) throws IOException {
      if (value.achievable_throughput != null) DoubleValue.ADAPTER.encodeWithTag(writer, 1, value.achievable_throughput);
      if (value.acknowledgements_in != null) Int32Value.ADAPTER.encodeWithTag(writer, 2, value.acknowledgements_in);
      if (value.cpu_load_percent != null) DoubleValue.ADAPTER.encodeWithTag(writer, 3, value.cpu_load_percent);
      if (value.date_iso8601_with_timezone != null) StringValue.ADAPTER.encodeWithTag(writer, 4, value.date_iso8601_with_timezone);
      if (value.direction != null) Int32Value.ADAPTER.encodeWithTag(writer, 5, value.direction);
      if (value.terminaison_id != null) Int32Value.ADAPTER.encodeWithTag(writer, 6, value.terminaison_id);
      if (value.geo_ip_as != null) StringValue.ADAPTER.encodeWithTag(writer, 7, value.geo_ip_as);
      if (value.geo_ip_city != null) StringValue.ADAPTER.encodeWithTag(writer, 8, value.geo_ip_city);
      if (value.geo_ip_country != null) StringValue.ADAPTER.encodeWithTag(writer, 9, value.geo_ip_country);
      if (value.initial_receiver_window_size != null) Int64Value.ADAPTER.encodeWithTag(writer, 10, value.initial_receiver_window_size);
      if (value.ip_port_destination != null) StringValue.ADAPTER.encodeWithTag(writer, 11, value.ip_port_destination);
      if (value.ip_port_source != null) StringValue.ADAPTER.encodeWithTag(writer, 12, value.ip_port_source);
      if (value.jitter_average != null) Int32Value.ADAPTER.encodeWithTag(writer, 13, value.jitter_average);
      if (value.jitter_buffer_overflow != null) Int32Value.ADAPTER.encodeWithTag(writer, 14, value.jitter_buffer_overflow);
      if (value.jitter_buffer_underrun != null) Int32Value.ADAPTER.encodeWithTag(writer, 15, value.jitter_buffer_underrun);
      if (value.jitter_maximum != null) Int64Value.ADAPTER.encodeWithTag(writer, 16, value.jitter_maximum);
      if (value.jitter_minimum != null) Int64Value.ADAPTER.encodeWithTag(writer, 17, value.jitter_minimum);
      if (value.maximum_receiver_window_size != null) Int64Value.ADAPTER.encodeWithTag(writer, 18, value.maximum_receiver_window_size);
      if (value.mean_opinion_score != null) FloatValue.ADAPTER.encodeWithTag(writer, 19, value.mean_opinion_score);
      if (value.memory_load_percent != null) DoubleValue.ADAPTER.encodeWithTag(writer, 20, value.memory_load_percent);
      if (value.mscore_version != null) Int32Value.ADAPTER.encodeWithTag(writer, 21, value.mscore_version);
      if (value.net_throughput_rx != null) DoubleValue.ADAPTER.encodeWithTag(writer, 22, value.net_throughput_rx);
      if (value.net_throughput_tx != null) DoubleValue.ADAPTER.encodeWithTag(writer, 23, value.net_throughput_tx);
      if (value.number_rtt != null) Int32Value.ADAPTER.encodeWithTag(writer, 24, value.number_rtt);
      if (value.number_sockets_active != null) Int32Value.ADAPTER.encodeWithTag(writer, 25, value.number_sockets_active);
      if (value.number_sockets_configuration != null) Int32Value.ADAPTER.encodeWithTag(writer, 26, value.number_sockets_configuration);
      if (value.number_syn != null) Int32Value.ADAPTER.encodeWithTag(writer, 27, value.number_syn);
      if (value.number_syn_ack != null) Int32Value.ADAPTER.encodeWithTag(writer, 28, value.number_syn_ack);
      if (value.number_tests != null) Int32Value.ADAPTER.encodeWithTag(writer, 29, value.number_tests);
      if (value.percentile10_bif != null) Int64Value.ADAPTER.encodeWithTag(writer, 30, value.percentile10_bif);
      if (value.percentile10_burst_download_sent_bytes != null) Int32Value.ADAPTER.encodeWithTag(writer, 31, value.percentile10_burst_download_sent_bytes);
      if (value.percentile10_burst_upload_received_bytes != null) Int32Value.ADAPTER.encodeWithTag(writer, 32, value.percentile10_burst_upload_received_bytes);
      if (value.percentile10_burst_upload_sent_bytes != null) Int32Value.ADAPTER.encodeWithTag(writer, 33, value.percentile10_burst_upload_sent_bytes);
      if (value.percentile10_interack != null) Int64Value.ADAPTER.encodeWithTag(writer, 34, value.percentile10_interack);
      if (value.percentile10_rtt != null) Int64Value.ADAPTER.encodeWithTag(writer, 35, value.percentile10_rtt);
      if (value.percentile10_rwin != null) Int64Value.ADAPTER.encodeWithTag(writer, 36, value.percentile10_rwin);
      if (value.percentile10_throughput != null) DoubleValue.ADAPTER.encodeWithTag(writer, 37, value.percentile10_throughput);
      if (value.percentile50_bif != null) Int64Value.ADAPTER.encodeWithTag(writer, 38, value.percentile50_bif);
      if (value.percentile50_burst_download_sent_bytes != null) Int32Value.ADAPTER.encodeWithTag(writer, 39, value.percentile50_burst_download_sent_bytes);
      if (value.percentile50_burst_upload_received_bytes != null) Int32Value.ADAPTER.encodeWithTag(writer, 40, value.percentile50_burst_upload_received_bytes);
      if (value.percentile50_burst_upload_sent_bytes != null) Int32Value.ADAPTER.encodeWithTag(writer, 41, value.percentile50_burst_upload_sent_bytes);
      if (value.percentile50_interack != null) Int64Value.ADAPTER.encodeWithTag(writer, 42, value.percentile50_interack);
      if (value.percentile50_rtt != null) Int64Value.ADAPTER.encodeWithTag(writer, 43, value.percentile50_rtt);
      if (value.percentile50_rwin != null) Int64Value.ADAPTER.encodeWithTag(writer, 44, value.percentile50_rwin);
      if (value.percentile50_throughput != null) DoubleValue.ADAPTER.encodeWithTag(writer, 45, value.percentile50_throughput);
      if (value.percentile90_bif != null) Int64Value.ADAPTER.encodeWithTag(writer, 46, value.percentile90_bif);
      if (value.percentile90_burst_download_sent_bytes != null) Int32Value.ADAPTER.encodeWithTag(writer, 47, value.percentile90_burst_download_sent_bytes);
      if (value.percentile90_burst_upload_received_bytes != null) Int32Value.ADAPTER.encodeWithTag(writer, 48, value.percentile90_burst_upload_received_bytes);
      if (value.percentile90_burst_upload_sent_bytes != null) Int32Value.ADAPTER.encodeWithTag(writer, 49, value.percentile90_burst_upload_sent_bytes);
      if (value.percentile90_interack != null) Int64Value.ADAPTER.encodeWithTag(writer, 50, value.percentile90_interack);
      if (value.percentile90_rtt != null) Int64Value.ADAPTER.encodeWithTag(writer, 51, value.percentile90_rtt);
      if (value.percentile90_rwin != null) Int64Value.ADAPTER.encodeWithTag(writer, 52, value.percentile90_rwin);
      if (value.percentile90_throughput != null) DoubleValue.ADAPTER.encodeWithTag(writer, 53, value.percentile90_throughput);
      if (value.port != null) Int32Value.ADAPTER.encodeWithTag(writer, 54, value.port);
      if (value.process_identifier != null) Int32Value.ADAPTER.encodeWithTag(writer, 55, value.process_identifier);
      if (value.root_cause_analysis_1 != null) StringValue.ADAPTER.encodeWithTag(writer, 56, value.root_cause_analysis_1);
      if (value.root_cause_analysis_2 != null) StringValue.ADAPTER.encodeWithTag(writer, 57, value.root_cause_analysis_2);
      if (value.root_cause_analysis_3 != null) StringValue.ADAPTER.encodeWithTag(writer, 58, value.root_cause_analysis_3);
      if (value.retransmitted != null) Int32Value.ADAPTER.encodeWithTag(writer, 59, value.retransmitted);
      if (value.retransmitted_percent != null) DoubleValue.ADAPTER.encodeWithTag(writer, 60, value.retransmitted_percent);
      if (value.retransmitted_rto != null) Int32Value.ADAPTER.encodeWithTag(writer, 61, value.retransmitted_rto);
      if (value.retransmitted_sack != null) Int32Value.ADAPTER.encodeWithTag(writer, 62, value.retransmitted_sack);
      if (value.root_cause_analysis_congestion_percent != null) DoubleValue.ADAPTER.encodeWithTag(writer, 63, value.root_cause_analysis_congestion_percent);
      if (value.root_cause_analysis_cwnd_percent != null) DoubleValue.ADAPTER.encodeWithTag(writer, 64, value.root_cause_analysis_cwnd_percent);
      if (value.root_cause_analysis_retrans_percent != null) DoubleValue.ADAPTER.encodeWithTag(writer, 65, value.root_cause_analysis_retrans_percent);
      if (value.root_cause_analysis_rwin_percent != null) DoubleValue.ADAPTER.encodeWithTag(writer, 66, value.root_cause_analysis_rwin_percent);
      if (value.root_cause_analysis_stall_percent != null) DoubleValue.ADAPTER.encodeWithTag(writer, 67, value.root_cause_analysis_stall_percent);
      if (value.rtt_average != null) Int64Value.ADAPTER.encodeWithTag(writer, 68, value.rtt_average);
      if (value.rtt_maximum != null) Int64Value.ADAPTER.encodeWithTag(writer, 69, value.rtt_maximum);
      if (value.rtt_minimum != null) Int32Value.ADAPTER.encodeWithTag(writer, 70, value.rtt_minimum);
      if (value.segments_out != null) Int32Value.ADAPTER.encodeWithTag(writer, 71, value.segments_out);
      if (value.service_access != null) Int64Value.ADAPTER.encodeWithTag(writer, 72, value.service_access);
      if (value.session_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 73, value.session_time);
      if (value.sid != null) StringValue.ADAPTER.encodeWithTag(writer, 74, value.sid);
      if (value.size != null) Int64Value.ADAPTER.encodeWithTag(writer, 75, value.size);
      if (value.target_rtt != null) Int64Value.ADAPTER.encodeWithTag(writer, 76, value.target_rtt);
      if (value.tcp_ca_state != null) Int32Value.ADAPTER.encodeWithTag(writer, 77, value.tcp_ca_state);
      if (value.tcp_congestion_control_machine != null) StringValue.ADAPTER.encodeWithTag(writer, 78, value.tcp_congestion_control_machine);
      if (value.tcp_options != null) StringValue.ADAPTER.encodeWithTag(writer, 79, value.tcp_options);
      if (value.tcp_state != null) Int32Value.ADAPTER.encodeWithTag(writer, 80, value.tcp_state);
      if (value.terminaison_codemsg != null) StringValue.ADAPTER.encodeWithTag(writer, 81, value.terminaison_codemsg);
      if (value.thread_id != null) Int64Value.ADAPTER.encodeWithTag(writer, 82, value.thread_id);
      if (value.threads_number != null) Int32Value.ADAPTER.encodeWithTag(writer, 83, value.threads_number);
      if (value.th != null) DoubleValue.ADAPTER.encodeWithTag(writer, 84, value.th);
      if (value.th_type_id != null) Int32Value.ADAPTER.encodeWithTag(writer, 85, value.th_type_id);
      if (value.time_elapsed != null) Int32Value.ADAPTER.encodeWithTag(writer, 86, value.time_elapsed);
      if (value.type_test != null) StringValue.ADAPTER.encodeWithTag(writer, 87, value.type_test);
      if (value.url != null) StringValue.ADAPTER.encodeWithTag(writer, 88, value.url);
      if (value.url_result != null) StringValue.ADAPTER.encodeWithTag(writer, 89, value.url_result);
      if (value.user_agent != null) StringValue.ADAPTER.encodeWithTag(writer, 90, value.user_agent);
      if (value.var_directory != null) DoubleValue.ADAPTER.encodeWithTag(writer, 91, value.var_directory);
      if (value.volume != null) Int64Value.ADAPTER.encodeWithTag(writer, 92, value.volume);
      if (value.working_directory != null) DoubleValue.ADAPTER.encodeWithTag(writer, 93, value.working_directory);
      if (value.mscore_custom_string_1 != null) StringValue.ADAPTER.encodeWithTag(writer, 94, value.mscore_custom_string_1);
      if (value.mscore_custom_string_2 != null) StringValue.ADAPTER.encodeWithTag(writer, 95, value.mscore_custom_string_2);
      if (value.mscore_custom_string_3 != null) StringValue.ADAPTER.encodeWithTag(writer, 96, value.mscore_custom_string_3);
      if (value.mscore_custom_string_4 != null) StringValue.ADAPTER.encodeWithTag(writer, 97, value.mscore_custom_string_4);
      if (value.mscore_custom_string_5 != null) StringValue.ADAPTER.encodeWithTag(writer, 98, value.mscore_custom_string_5);
      if (value.mscore_custom_string_6 != null) StringValue.ADAPTER.encodeWithTag(writer, 99, value.mscore_custom_string_6);
      if (value.mscore_custom_string_7 != null) StringValue.ADAPTER.encodeWithTag(writer, 100, value.mscore_custom_string_7);
      if (value.mscore_custom_string_8 != null) StringValue.ADAPTER.encodeWithTag(writer, 101, value.mscore_custom_string_8);
      if (value.mscore_custom_string_9 != null) StringValue.ADAPTER.encodeWithTag(writer, 102, value.mscore_custom_string_9);
      if (value.mscore_custom_string_10 != null) StringValue.ADAPTER.encodeWithTag(writer, 103, value.mscore_custom_string_10);
      if (value.mscore_custom_string_11 != null) StringValue.ADAPTER.encodeWithTag(writer, 104, value.mscore_custom_string_11);
      if (value.mscore_custom_string_12 != null) StringValue.ADAPTER.encodeWithTag(writer, 105, value.mscore_custom_string_12);
      if (value.mscore_custom_string_13 != null) StringValue.ADAPTER.encodeWithTag(writer, 106, value.mscore_custom_string_13);
      if (value.mscore_custom_string_14 != null) StringValue.ADAPTER.encodeWithTag(writer, 107, value.mscore_custom_string_14);
      if (value.mscore_custom_string_15 != null) StringValue.ADAPTER.encodeWithTag(writer, 108, value.mscore_custom_string_15);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Shooter decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.achievable_throughput(DoubleValue.ADAPTER.decode(reader)); break;
          case 2: builder.acknowledgements_in(Int32Value.ADAPTER.decode(reader)); break;
          case 3: builder.cpu_load_percent(DoubleValue.ADAPTER.decode(reader)); break;
          case 4: builder.date_iso8601_with_timezone(StringValue.ADAPTER.decode(reader)); break;
          case 5: builder.direction(Int32Value.ADAPTER.decode(reader)); break;
          case 6: builder.terminaison_id(Int32Value.ADAPTER.decode(reader)); break;
          case 7: builder.geo_ip_as(StringValue.ADAPTER.decode(reader)); break;
          case 8: builder.geo_ip_city(StringValue.ADAPTER.decode(reader)); break;
          case 9: builder.geo_ip_country(StringValue.ADAPTER.decode(reader)); break;
          case 10: builder.initial_receiver_window_size(Int64Value.ADAPTER.decode(reader)); break;
          case 11: builder.ip_port_destination(StringValue.ADAPTER.decode(reader)); break;
          case 12: builder.ip_port_source(StringValue.ADAPTER.decode(reader)); break;
          case 13: builder.jitter_average(Int32Value.ADAPTER.decode(reader)); break;
          case 14: builder.jitter_buffer_overflow(Int32Value.ADAPTER.decode(reader)); break;
          case 15: builder.jitter_buffer_underrun(Int32Value.ADAPTER.decode(reader)); break;
          case 16: builder.jitter_maximum(Int64Value.ADAPTER.decode(reader)); break;
          case 17: builder.jitter_minimum(Int64Value.ADAPTER.decode(reader)); break;
          case 18: builder.maximum_receiver_window_size(Int64Value.ADAPTER.decode(reader)); break;
          case 19: builder.mean_opinion_score(FloatValue.ADAPTER.decode(reader)); break;
          case 20: builder.memory_load_percent(DoubleValue.ADAPTER.decode(reader)); break;
          case 21: builder.mscore_version(Int32Value.ADAPTER.decode(reader)); break;
          case 22: builder.net_throughput_rx(DoubleValue.ADAPTER.decode(reader)); break;
          case 23: builder.net_throughput_tx(DoubleValue.ADAPTER.decode(reader)); break;
          case 24: builder.number_rtt(Int32Value.ADAPTER.decode(reader)); break;
          case 25: builder.number_sockets_active(Int32Value.ADAPTER.decode(reader)); break;
          case 26: builder.number_sockets_configuration(Int32Value.ADAPTER.decode(reader)); break;
          case 27: builder.number_syn(Int32Value.ADAPTER.decode(reader)); break;
          case 28: builder.number_syn_ack(Int32Value.ADAPTER.decode(reader)); break;
          case 29: builder.number_tests(Int32Value.ADAPTER.decode(reader)); break;
          case 30: builder.percentile10_bif(Int64Value.ADAPTER.decode(reader)); break;
          case 31: builder.percentile10_burst_download_sent_bytes(Int32Value.ADAPTER.decode(reader)); break;
          case 32: builder.percentile10_burst_upload_received_bytes(Int32Value.ADAPTER.decode(reader)); break;
          case 33: builder.percentile10_burst_upload_sent_bytes(Int32Value.ADAPTER.decode(reader)); break;
          case 34: builder.percentile10_interack(Int64Value.ADAPTER.decode(reader)); break;
          case 35: builder.percentile10_rtt(Int64Value.ADAPTER.decode(reader)); break;
          case 36: builder.percentile10_rwin(Int64Value.ADAPTER.decode(reader)); break;
          case 37: builder.percentile10_throughput(DoubleValue.ADAPTER.decode(reader)); break;
          case 38: builder.percentile50_bif(Int64Value.ADAPTER.decode(reader)); break;
          case 39: builder.percentile50_burst_download_sent_bytes(Int32Value.ADAPTER.decode(reader)); break;
          case 40: builder.percentile50_burst_upload_received_bytes(Int32Value.ADAPTER.decode(reader)); break;
          case 41: builder.percentile50_burst_upload_sent_bytes(Int32Value.ADAPTER.decode(reader)); break;
          case 42: builder.percentile50_interack(Int64Value.ADAPTER.decode(reader)); break;
          case 43: builder.percentile50_rtt(Int64Value.ADAPTER.decode(reader)); break;
          case 44: builder.percentile50_rwin(Int64Value.ADAPTER.decode(reader)); break;
          case 45: builder.percentile50_throughput(DoubleValue.ADAPTER.decode(reader)); break;
          case 46: builder.percentile90_bif(Int64Value.ADAPTER.decode(reader)); break;
          case 47: builder.percentile90_burst_download_sent_bytes(Int32Value.ADAPTER.decode(reader)); break;
          case 48: builder.percentile90_burst_upload_received_bytes(Int32Value.ADAPTER.decode(reader)); break;
          case 49: builder.percentile90_burst_upload_sent_bytes(Int32Value.ADAPTER.decode(reader)); break;
          case 50: builder.percentile90_interack(Int64Value.ADAPTER.decode(reader)); break;
          case 51: builder.percentile90_rtt(Int64Value.ADAPTER.decode(reader)); break;
          case 52: builder.percentile90_rwin(Int64Value.ADAPTER.decode(reader)); break;
          case 53: builder.percentile90_throughput(DoubleValue.ADAPTER.decode(reader)); break;
          case 54: builder.port(Int32Value.ADAPTER.decode(reader)); break;
          case 55: builder.process_identifier(Int32Value.ADAPTER.decode(reader)); break;
          case 56: builder.root_cause_analysis_1(StringValue.ADAPTER.decode(reader)); break;
          case 57: builder.root_cause_analysis_2(StringValue.ADAPTER.decode(reader)); break;
          case 58: builder.root_cause_analysis_3(StringValue.ADAPTER.decode(reader)); break;
          case 59: builder.retransmitted(Int32Value.ADAPTER.decode(reader)); break;
          case 60: builder.retransmitted_percent(DoubleValue.ADAPTER.decode(reader)); break;
          case 61: builder.retransmitted_rto(Int32Value.ADAPTER.decode(reader)); break;
          case 62: builder.retransmitted_sack(Int32Value.ADAPTER.decode(reader)); break;
          case 63: builder.root_cause_analysis_congestion_percent(DoubleValue.ADAPTER.decode(reader)); break;
          case 64: builder.root_cause_analysis_cwnd_percent(DoubleValue.ADAPTER.decode(reader)); break;
          case 65: builder.root_cause_analysis_retrans_percent(DoubleValue.ADAPTER.decode(reader)); break;
          case 66: builder.root_cause_analysis_rwin_percent(DoubleValue.ADAPTER.decode(reader)); break;
          case 67: builder.root_cause_analysis_stall_percent(DoubleValue.ADAPTER.decode(reader)); break;
          case 68: builder.rtt_average(Int64Value.ADAPTER.decode(reader)); break;
          case 69: builder.rtt_maximum(Int64Value.ADAPTER.decode(reader)); break;
          case 70: builder.rtt_minimum(Int32Value.ADAPTER.decode(reader)); break;
          case 71: builder.segments_out(Int32Value.ADAPTER.decode(reader)); break;
          case 72: builder.service_access(Int64Value.ADAPTER.decode(reader)); break;
          case 73: builder.session_time(Int64Value.ADAPTER.decode(reader)); break;
          case 74: builder.sid(StringValue.ADAPTER.decode(reader)); break;
          case 75: builder.size(Int64Value.ADAPTER.decode(reader)); break;
          case 76: builder.target_rtt(Int64Value.ADAPTER.decode(reader)); break;
          case 77: builder.tcp_ca_state(Int32Value.ADAPTER.decode(reader)); break;
          case 78: builder.tcp_congestion_control_machine(StringValue.ADAPTER.decode(reader)); break;
          case 79: builder.tcp_options(StringValue.ADAPTER.decode(reader)); break;
          case 80: builder.tcp_state(Int32Value.ADAPTER.decode(reader)); break;
          case 81: builder.terminaison_codemsg(StringValue.ADAPTER.decode(reader)); break;
          case 82: builder.thread_id(Int64Value.ADAPTER.decode(reader)); break;
          case 83: builder.threads_number(Int32Value.ADAPTER.decode(reader)); break;
          case 84: builder.th(DoubleValue.ADAPTER.decode(reader)); break;
          case 85: builder.th_type_id(Int32Value.ADAPTER.decode(reader)); break;
          case 86: builder.time_elapsed(Int32Value.ADAPTER.decode(reader)); break;
          case 87: builder.type_test(StringValue.ADAPTER.decode(reader)); break;
          case 88: builder.url(StringValue.ADAPTER.decode(reader)); break;
          case 89: builder.url_result(StringValue.ADAPTER.decode(reader)); break;
          case 90: builder.user_agent(StringValue.ADAPTER.decode(reader)); break;
          case 91: builder.var_directory(DoubleValue.ADAPTER.decode(reader)); break;
          case 92: builder.volume(Int64Value.ADAPTER.decode(reader)); break;
          case 93: builder.working_directory(DoubleValue.ADAPTER.decode(reader)); break;
          case 94: builder.mscore_custom_string_1(StringValue.ADAPTER.decode(reader)); break;
          case 95: builder.mscore_custom_string_2(StringValue.ADAPTER.decode(reader)); break;
          case 96: builder.mscore_custom_string_3(StringValue.ADAPTER.decode(reader)); break;
          case 97: builder.mscore_custom_string_4(StringValue.ADAPTER.decode(reader)); break;
          case 98: builder.mscore_custom_string_5(StringValue.ADAPTER.decode(reader)); break;
          case 99: builder.mscore_custom_string_6(StringValue.ADAPTER.decode(reader)); break;
          case 100: builder.mscore_custom_string_7(StringValue.ADAPTER.decode(reader)); break;
          case 101: builder.mscore_custom_string_8(StringValue.ADAPTER.decode(reader)); break;
          case 102: builder.mscore_custom_string_9(StringValue.ADAPTER.decode(reader)); break;
          case 103: builder.mscore_custom_string_10(StringValue.ADAPTER.decode(reader)); break;
          case 104: builder.mscore_custom_string_11(StringValue.ADAPTER.decode(reader)); break;
          case 105: builder.mscore_custom_string_12(StringValue.ADAPTER.decode(reader)); break;
          case 106: builder.mscore_custom_string_13(StringValue.ADAPTER.decode(reader)); break;
          case 107: builder.mscore_custom_string_14(StringValue.ADAPTER.decode(reader)); break;
          case 108: builder.mscore_custom_string_15(StringValue.ADAPTER.decode(reader)); break;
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
    public Shooter redact(Shooter value) {
      Builder builder = value.newBuilder();
      if (builder.achievable_throughput != null) builder.achievable_throughput = DoubleValue.ADAPTER.redact(builder.achievable_throughput);
      if (builder.acknowledgements_in != null) builder.acknowledgements_in = Int32Value.ADAPTER.redact(builder.acknowledgements_in);
      if (builder.cpu_load_percent != null) builder.cpu_load_percent = DoubleValue.ADAPTER.redact(builder.cpu_load_percent);
      if (builder.date_iso8601_with_timezone != null) builder.date_iso8601_with_timezone = StringValue.ADAPTER.redact(builder.date_iso8601_with_timezone);
      if (builder.direction != null) builder.direction = Int32Value.ADAPTER.redact(builder.direction);
      if (builder.terminaison_id != null) builder.terminaison_id = Int32Value.ADAPTER.redact(builder.terminaison_id);
      if (builder.geo_ip_as != null) builder.geo_ip_as = StringValue.ADAPTER.redact(builder.geo_ip_as);
      if (builder.geo_ip_city != null) builder.geo_ip_city = StringValue.ADAPTER.redact(builder.geo_ip_city);
      if (builder.geo_ip_country != null) builder.geo_ip_country = StringValue.ADAPTER.redact(builder.geo_ip_country);
      if (builder.initial_receiver_window_size != null) builder.initial_receiver_window_size = Int64Value.ADAPTER.redact(builder.initial_receiver_window_size);
      if (builder.ip_port_destination != null) builder.ip_port_destination = StringValue.ADAPTER.redact(builder.ip_port_destination);
      if (builder.ip_port_source != null) builder.ip_port_source = StringValue.ADAPTER.redact(builder.ip_port_source);
      if (builder.jitter_average != null) builder.jitter_average = Int32Value.ADAPTER.redact(builder.jitter_average);
      if (builder.jitter_buffer_overflow != null) builder.jitter_buffer_overflow = Int32Value.ADAPTER.redact(builder.jitter_buffer_overflow);
      if (builder.jitter_buffer_underrun != null) builder.jitter_buffer_underrun = Int32Value.ADAPTER.redact(builder.jitter_buffer_underrun);
      if (builder.jitter_maximum != null) builder.jitter_maximum = Int64Value.ADAPTER.redact(builder.jitter_maximum);
      if (builder.jitter_minimum != null) builder.jitter_minimum = Int64Value.ADAPTER.redact(builder.jitter_minimum);
      if (builder.maximum_receiver_window_size != null) builder.maximum_receiver_window_size = Int64Value.ADAPTER.redact(builder.maximum_receiver_window_size);
      if (builder.mean_opinion_score != null) builder.mean_opinion_score = FloatValue.ADAPTER.redact(builder.mean_opinion_score);
      if (builder.memory_load_percent != null) builder.memory_load_percent = DoubleValue.ADAPTER.redact(builder.memory_load_percent);
      if (builder.mscore_version != null) builder.mscore_version = Int32Value.ADAPTER.redact(builder.mscore_version);
      if (builder.net_throughput_rx != null) builder.net_throughput_rx = DoubleValue.ADAPTER.redact(builder.net_throughput_rx);
      if (builder.net_throughput_tx != null) builder.net_throughput_tx = DoubleValue.ADAPTER.redact(builder.net_throughput_tx);
      if (builder.number_rtt != null) builder.number_rtt = Int32Value.ADAPTER.redact(builder.number_rtt);
      if (builder.number_sockets_active != null) builder.number_sockets_active = Int32Value.ADAPTER.redact(builder.number_sockets_active);
      if (builder.number_sockets_configuration != null) builder.number_sockets_configuration = Int32Value.ADAPTER.redact(builder.number_sockets_configuration);
      if (builder.number_syn != null) builder.number_syn = Int32Value.ADAPTER.redact(builder.number_syn);
      if (builder.number_syn_ack != null) builder.number_syn_ack = Int32Value.ADAPTER.redact(builder.number_syn_ack);
      if (builder.number_tests != null) builder.number_tests = Int32Value.ADAPTER.redact(builder.number_tests);
      if (builder.percentile10_bif != null) builder.percentile10_bif = Int64Value.ADAPTER.redact(builder.percentile10_bif);
      if (builder.percentile10_burst_download_sent_bytes != null) builder.percentile10_burst_download_sent_bytes = Int32Value.ADAPTER.redact(builder.percentile10_burst_download_sent_bytes);
      if (builder.percentile10_burst_upload_received_bytes != null) builder.percentile10_burst_upload_received_bytes = Int32Value.ADAPTER.redact(builder.percentile10_burst_upload_received_bytes);
      if (builder.percentile10_burst_upload_sent_bytes != null) builder.percentile10_burst_upload_sent_bytes = Int32Value.ADAPTER.redact(builder.percentile10_burst_upload_sent_bytes);
      if (builder.percentile10_interack != null) builder.percentile10_interack = Int64Value.ADAPTER.redact(builder.percentile10_interack);
      if (builder.percentile10_rtt != null) builder.percentile10_rtt = Int64Value.ADAPTER.redact(builder.percentile10_rtt);
      if (builder.percentile10_rwin != null) builder.percentile10_rwin = Int64Value.ADAPTER.redact(builder.percentile10_rwin);
      if (builder.percentile10_throughput != null) builder.percentile10_throughput = DoubleValue.ADAPTER.redact(builder.percentile10_throughput);
      if (builder.percentile50_bif != null) builder.percentile50_bif = Int64Value.ADAPTER.redact(builder.percentile50_bif);
      if (builder.percentile50_burst_download_sent_bytes != null) builder.percentile50_burst_download_sent_bytes = Int32Value.ADAPTER.redact(builder.percentile50_burst_download_sent_bytes);
      if (builder.percentile50_burst_upload_received_bytes != null) builder.percentile50_burst_upload_received_bytes = Int32Value.ADAPTER.redact(builder.percentile50_burst_upload_received_bytes);
      if (builder.percentile50_burst_upload_sent_bytes != null) builder.percentile50_burst_upload_sent_bytes = Int32Value.ADAPTER.redact(builder.percentile50_burst_upload_sent_bytes);
      if (builder.percentile50_interack != null) builder.percentile50_interack = Int64Value.ADAPTER.redact(builder.percentile50_interack);
      if (builder.percentile50_rtt != null) builder.percentile50_rtt = Int64Value.ADAPTER.redact(builder.percentile50_rtt);
      if (builder.percentile50_rwin != null) builder.percentile50_rwin = Int64Value.ADAPTER.redact(builder.percentile50_rwin);
      if (builder.percentile50_throughput != null) builder.percentile50_throughput = DoubleValue.ADAPTER.redact(builder.percentile50_throughput);
      if (builder.percentile90_bif != null) builder.percentile90_bif = Int64Value.ADAPTER.redact(builder.percentile90_bif);
      if (builder.percentile90_burst_download_sent_bytes != null) builder.percentile90_burst_download_sent_bytes = Int32Value.ADAPTER.redact(builder.percentile90_burst_download_sent_bytes);
      if (builder.percentile90_burst_upload_received_bytes != null) builder.percentile90_burst_upload_received_bytes = Int32Value.ADAPTER.redact(builder.percentile90_burst_upload_received_bytes);
      if (builder.percentile90_burst_upload_sent_bytes != null) builder.percentile90_burst_upload_sent_bytes = Int32Value.ADAPTER.redact(builder.percentile90_burst_upload_sent_bytes);
      if (builder.percentile90_interack != null) builder.percentile90_interack = Int64Value.ADAPTER.redact(builder.percentile90_interack);
      if (builder.percentile90_rtt != null) builder.percentile90_rtt = Int64Value.ADAPTER.redact(builder.percentile90_rtt);
      if (builder.percentile90_rwin != null) builder.percentile90_rwin = Int64Value.ADAPTER.redact(builder.percentile90_rwin);
      if (builder.percentile90_throughput != null) builder.percentile90_throughput = DoubleValue.ADAPTER.redact(builder.percentile90_throughput);
      if (builder.port != null) builder.port = Int32Value.ADAPTER.redact(builder.port);
      if (builder.process_identifier != null) builder.process_identifier = Int32Value.ADAPTER.redact(builder.process_identifier);
      if (builder.root_cause_analysis_1 != null) builder.root_cause_analysis_1 = StringValue.ADAPTER.redact(builder.root_cause_analysis_1);
      if (builder.root_cause_analysis_2 != null) builder.root_cause_analysis_2 = StringValue.ADAPTER.redact(builder.root_cause_analysis_2);
      if (builder.root_cause_analysis_3 != null) builder.root_cause_analysis_3 = StringValue.ADAPTER.redact(builder.root_cause_analysis_3);
      if (builder.retransmitted != null) builder.retransmitted = Int32Value.ADAPTER.redact(builder.retransmitted);
      if (builder.retransmitted_percent != null) builder.retransmitted_percent = DoubleValue.ADAPTER.redact(builder.retransmitted_percent);
      if (builder.retransmitted_rto != null) builder.retransmitted_rto = Int32Value.ADAPTER.redact(builder.retransmitted_rto);
      if (builder.retransmitted_sack != null) builder.retransmitted_sack = Int32Value.ADAPTER.redact(builder.retransmitted_sack);
      if (builder.root_cause_analysis_congestion_percent != null) builder.root_cause_analysis_congestion_percent = DoubleValue.ADAPTER.redact(builder.root_cause_analysis_congestion_percent);
      if (builder.root_cause_analysis_cwnd_percent != null) builder.root_cause_analysis_cwnd_percent = DoubleValue.ADAPTER.redact(builder.root_cause_analysis_cwnd_percent);
      if (builder.root_cause_analysis_retrans_percent != null) builder.root_cause_analysis_retrans_percent = DoubleValue.ADAPTER.redact(builder.root_cause_analysis_retrans_percent);
      if (builder.root_cause_analysis_rwin_percent != null) builder.root_cause_analysis_rwin_percent = DoubleValue.ADAPTER.redact(builder.root_cause_analysis_rwin_percent);
      if (builder.root_cause_analysis_stall_percent != null) builder.root_cause_analysis_stall_percent = DoubleValue.ADAPTER.redact(builder.root_cause_analysis_stall_percent);
      if (builder.rtt_average != null) builder.rtt_average = Int64Value.ADAPTER.redact(builder.rtt_average);
      if (builder.rtt_maximum != null) builder.rtt_maximum = Int64Value.ADAPTER.redact(builder.rtt_maximum);
      if (builder.rtt_minimum != null) builder.rtt_minimum = Int32Value.ADAPTER.redact(builder.rtt_minimum);
      if (builder.segments_out != null) builder.segments_out = Int32Value.ADAPTER.redact(builder.segments_out);
      if (builder.service_access != null) builder.service_access = Int64Value.ADAPTER.redact(builder.service_access);
      if (builder.session_time != null) builder.session_time = Int64Value.ADAPTER.redact(builder.session_time);
      if (builder.sid != null) builder.sid = StringValue.ADAPTER.redact(builder.sid);
      if (builder.size != null) builder.size = Int64Value.ADAPTER.redact(builder.size);
      if (builder.target_rtt != null) builder.target_rtt = Int64Value.ADAPTER.redact(builder.target_rtt);
      if (builder.tcp_ca_state != null) builder.tcp_ca_state = Int32Value.ADAPTER.redact(builder.tcp_ca_state);
      if (builder.tcp_congestion_control_machine != null) builder.tcp_congestion_control_machine = StringValue.ADAPTER.redact(builder.tcp_congestion_control_machine);
      if (builder.tcp_options != null) builder.tcp_options = StringValue.ADAPTER.redact(builder.tcp_options);
      if (builder.tcp_state != null) builder.tcp_state = Int32Value.ADAPTER.redact(builder.tcp_state);
      if (builder.terminaison_codemsg != null) builder.terminaison_codemsg = StringValue.ADAPTER.redact(builder.terminaison_codemsg);
      if (builder.thread_id != null) builder.thread_id = Int64Value.ADAPTER.redact(builder.thread_id);
      if (builder.threads_number != null) builder.threads_number = Int32Value.ADAPTER.redact(builder.threads_number);
      if (builder.th != null) builder.th = DoubleValue.ADAPTER.redact(builder.th);
      if (builder.th_type_id != null) builder.th_type_id = Int32Value.ADAPTER.redact(builder.th_type_id);
      if (builder.time_elapsed != null) builder.time_elapsed = Int32Value.ADAPTER.redact(builder.time_elapsed);
      if (builder.type_test != null) builder.type_test = StringValue.ADAPTER.redact(builder.type_test);
      if (builder.url != null) builder.url = StringValue.ADAPTER.redact(builder.url);
      if (builder.url_result != null) builder.url_result = StringValue.ADAPTER.redact(builder.url_result);
      if (builder.user_agent != null) builder.user_agent = StringValue.ADAPTER.redact(builder.user_agent);
      if (builder.var_directory != null) builder.var_directory = DoubleValue.ADAPTER.redact(builder.var_directory);
      if (builder.volume != null) builder.volume = Int64Value.ADAPTER.redact(builder.volume);
      if (builder.working_directory != null) builder.working_directory = DoubleValue.ADAPTER.redact(builder.working_directory);
      if (builder.mscore_custom_string_1 != null) builder.mscore_custom_string_1 = StringValue.ADAPTER.redact(builder.mscore_custom_string_1);
      if (builder.mscore_custom_string_2 != null) builder.mscore_custom_string_2 = StringValue.ADAPTER.redact(builder.mscore_custom_string_2);
      if (builder.mscore_custom_string_3 != null) builder.mscore_custom_string_3 = StringValue.ADAPTER.redact(builder.mscore_custom_string_3);
      if (builder.mscore_custom_string_4 != null) builder.mscore_custom_string_4 = StringValue.ADAPTER.redact(builder.mscore_custom_string_4);
      if (builder.mscore_custom_string_5 != null) builder.mscore_custom_string_5 = StringValue.ADAPTER.redact(builder.mscore_custom_string_5);
      if (builder.mscore_custom_string_6 != null) builder.mscore_custom_string_6 = StringValue.ADAPTER.redact(builder.mscore_custom_string_6);
      if (builder.mscore_custom_string_7 != null) builder.mscore_custom_string_7 = StringValue.ADAPTER.redact(builder.mscore_custom_string_7);
      if (builder.mscore_custom_string_8 != null) builder.mscore_custom_string_8 = StringValue.ADAPTER.redact(builder.mscore_custom_string_8);
      if (builder.mscore_custom_string_9 != null) builder.mscore_custom_string_9 = StringValue.ADAPTER.redact(builder.mscore_custom_string_9);
      if (builder.mscore_custom_string_10 != null) builder.mscore_custom_string_10 = StringValue.ADAPTER.redact(builder.mscore_custom_string_10);
      if (builder.mscore_custom_string_11 != null) builder.mscore_custom_string_11 = StringValue.ADAPTER.redact(builder.mscore_custom_string_11);
      if (builder.mscore_custom_string_12 != null) builder.mscore_custom_string_12 = StringValue.ADAPTER.redact(builder.mscore_custom_string_12);
      if (builder.mscore_custom_string_13 != null) builder.mscore_custom_string_13 = StringValue.ADAPTER.redact(builder.mscore_custom_string_13);
      if (builder.mscore_custom_string_14 != null) builder.mscore_custom_string_14 = StringValue.ADAPTER.redact(builder.mscore_custom_string_14);
      if (builder.mscore_custom_string_15 != null) builder.mscore_custom_string_15 = StringValue.ADAPTER.redact(builder.mscore_custom_string_15);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
