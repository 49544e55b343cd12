// Stand-in for a protobuf-lite message under an invented name.
package app.proto

abstract class ProtoMessage : com.google.protobuf.AbstractMessageLite()
