/*
 * Lets Gson write an Android Uri as a plain JSON string, so that UriDeserializer can parse it
 * back.
 */
package appli.remi.lapayelejeu.helpers.adapters;

import android.net.Uri;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import kotlin.jvm.internal.Intrinsics;

public final class UriSerializer implements JsonSerializer<Uri> {

  @Override
  public JsonElement serialize(Uri src, Type typeOfSrc, JsonSerializationContext context) {
    Intrinsics.checkParameterIsNotNull(typeOfSrc, "typeOfSrc");
    Intrinsics.checkParameterIsNotNull(context, "context");
    // String.valueOf turns a null src into the text "null" rather than throwing.
    return new JsonPrimitive(String.valueOf(src));
  }

}
