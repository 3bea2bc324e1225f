package fr.v3d.model.proto.agent;

/**
 * Read view of a ticket. Questionnaire, radio, position and campaignId can be tested with has*;
 * timestamp, issueTimestamp and hash cannot. campaignId is an Int32Value, so hasCampaignId() tells
 * an absent id from an id of 0. The customInts, customStrings and customDoubles lists are read by
 * index, and each index must lie in 0 to count minus 1. customStrings also gives each entry's
 * bytes.
 */
public interface CreateTicketOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

  /**
   * @return The dqaId.
   */
  java.lang.String getDqaId();
  /**
   * @return The bytes for dqaId.
   */
  com.google.protobuf.ByteString
      getDqaIdBytes();

  /**
   * @return The ticketId.
   */
  java.lang.String getTicketId();
  /**
   * @return The bytes for ticketId.
   */
  com.google.protobuf.ByteString
      getTicketIdBytes();

  /**
   * @return Whether the questionnaire field is set.
   */
  boolean hasQuestionnaire();
  /**
   * @return The questionnaire.
   */
  fr.v3d.model.proto.agent.Questionnaire getQuestionnaire();

  /**
   * @return Whether the radio field is set.
   */
  boolean hasRadio();
  /**
   * @return The radio.
   */
  fr.v3d.model.proto.agent.Radio getRadio();

  /**
   * @return Whether the position field is set.
   */
  boolean hasPosition();
  /**
   * @return The position.
   */
  fr.v3d.model.proto.agent.Position getPosition();

  /**
   * @return The timestamp.
   */
  int getTimestamp();

  /**
   * @return The issueTimestamp.
   */
  int getIssueTimestamp();

  /**
   * @return Whether the campaignId field is set.
   */
  boolean hasCampaignId();
  /**
   * @return The campaignId.
   */
  com.google.protobuf.Int32Value getCampaignId();

  /**
   * @return The hash.
   */
  com.google.protobuf.ByteString getHash();

  /**
   * @return A list containing the customInts.
   */
  java.util.List<java.lang.Integer> getCustomIntsList();
  /**
   * @return The count of customInts.
   */
  int getCustomIntsCount();
  /**
   * @param index The index of the element to return.
   * @return The customInts at the given index.
   */
  int getCustomInts(int index);

  /**
   * @return A list containing the customStrings.
   */
  java.util.List<java.lang.String>
      getCustomStringsList();
  /**
   * @return The count of customStrings.
   */
  int getCustomStringsCount();
  /**
   * @param index The index of the element to return.
   * @return The customStrings at the given index.
   */
  java.lang.String getCustomStrings(int index);
  /**
   * @param index The index of the value to return.
   * @return The bytes of the customStrings at the given index.
   */
  com.google.protobuf.ByteString
      getCustomStringsBytes(int index);

  /**
   * @return A list containing the customDoubles.
   */
  java.util.List<java.lang.Double> getCustomDoublesList();
  /**
   * @return The count of customDoubles.
   */
  int getCustomDoublesCount();
  /**
   * @param index The index of the element to return.
   * @return The customDoubles at the given index.
   */
  double getCustomDoubles(int index);
}
