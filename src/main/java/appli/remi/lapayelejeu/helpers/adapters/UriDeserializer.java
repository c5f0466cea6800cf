/*
 * Lets Gson rebuild an Android Uri from its JSON string form; it is the counterpart of
 * UriSerializer, which writes the Uri's string.
 */
package appli.remi.lapayelejeu.helpers.adapters;

import android.net.Uri;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

import kotlin.jvm.internal.Intrinsics;

public final class UriDeserializer implements JsonDeserializer<Uri> {

  @Override
  public Uri deserialize(JsonElement src, Type srcType, JsonDeserializationContext context) {
    Intrinsics.checkParameterIsNotNull(src, "src");
    Intrinsics.checkParameterIsNotNull(srcType, "srcType");
    Intrinsics.checkParameterIsNotNull(context, "context");
    // getAsString throws on an element that is not a primitive, such as an object, while Uri.parse
    // does not validate the text it is given.
    return Uri.parse(src.getAsString());
  }

}
