/*
 * Serializes a value with the adapter that Gson picks for the value's runtime class when the
 * declared type is Object, a type variable or a plain Class. Reading always goes through the
 * delegate. The constructor stores the Gson instance, the delegate and the declared type, and
 * write chooses between the two adapters for each value.
 */
package app.json.adapter;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Reads with the delegate adapter and writes with the adapter of the value's runtime type,
 * unless that one is reflective while the delegate is not.
 */
final class RuntimeTypeAdapter extends TypeAdapter {

  private final Gson gson;

  private final Type declaredType;

  private final TypeAdapter delegate;

  RuntimeTypeAdapter(Gson gson, final TypeAdapter delegate, final Type declaredType) {
    this.gson = gson;
    this.delegate = delegate;
    this.declaredType = declaredType;
  }

  @SuppressWarnings("unchecked")
  @Override
  public Object read(JsonReader in) throws IOException {
    return delegate.read(in);
  }

  /**
   * The value's class is used only for a non-null value whose declared type is Object, a type
   * variable or a Class. A parameterized type such as List<String>, or a null value, keeps the
   * declared type.
   */
  private Type getRuntimeType(Type declaredType, Object value) {
    return value != null
            && (declaredType == Object.class
                || declaredType instanceof TypeVariable
                || declaredType instanceof Class)
        ? value.getClass()
        : declaredType;
  }

  @SuppressWarnings("unchecked")
  @Override
  public void write(JsonWriter out, Object value) throws IOException {
    TypeAdapter chosen = delegate;
    final Type runtimeType = getRuntimeType(declaredType, value);
    // This compares references, so when the runtime class is the declared Class itself, the
    // delegate is kept and no lookup happens.
    if (runtimeType != declaredType) {
      final TypeAdapter runtimeTypeAdapter = gson.getAdapter(TypeToken.get(runtimeType));
      if (runtimeTypeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter) {
        // a non-reflective delegate is preferred over a reflective runtime adapter
        if (delegate instanceof ReflectiveTypeAdapterFactory.Adapter) {
          chosen = runtimeTypeAdapter;
        }
      } else {
        // A non-reflective runtime adapter always wins over the delegate.
        chosen = runtimeTypeAdapter;
      }
    }
    chosen.write(out, value);
  }
}
