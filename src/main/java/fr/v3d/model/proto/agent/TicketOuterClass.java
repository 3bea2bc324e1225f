/*
 * Holder with no instances; registerAllExtensions adds nothing to the registry.
 */
package fr.v3d.model.proto.agent;

public final class TicketOuterClass {
  private TicketOuterClass() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
}
