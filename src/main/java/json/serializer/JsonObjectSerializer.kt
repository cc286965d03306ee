/*
 * Serializes a JsonObject as a map, using a MapSerializer built from p1_2.a and n_2.a_5 in both
 * directions. The descriptor delegates everything to that map's descriptor except the serial name.
 * b1_2.c or b1_2.d first receives the encoder or decoder. deserialize then wraps the decoded map
 * in a new JsonObject.
 */
package json.serializer

import cv.b1_2
import cv.p1_2
import json.serializer.n_2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonObject

object JsonObjectSerializer : KSerializer<JsonObject> {
  override val descriptor: SerialDescriptor = JsonObjectDescriptor

  // Describes the object as a map of string keys to JSON elements, under the JsonObject serial name
  private object JsonObjectDescriptor : SerialDescriptor by MapSerializer(p1_2.a, n_2.a_5).descriptor {
    override val serialName: String = "kotlinx.serialization.json.JsonObject"
  }

  override fun serialize(
    encoder: Encoder,
    value: JsonObject
  ) {
    b1_2.c(encoder)
    MapSerializer(p1_2.a, n_2.a_5).serialize(encoder, value)
  }

  override fun deserialize(decoder: Decoder): JsonObject {
    b1_2.d(decoder)
    return JsonObject(MapSerializer(p1_2.a, n_2.a_5).deserialize(decoder))
  }
}
