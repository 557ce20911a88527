/*
 * Converts java.sql.Date to and from JSON strings in the "MMM d, yyyy" pattern, and maps JSON null
 * to null in both directions. FACTORY hands out a new adapter only when the requested raw type is
 * exactly java.sql.Date and returns null otherwise, so Gson keeps looking for another factory.
 * read and writeDate are synchronized because they share one SimpleDateFormat, which is not
 * thread-safe.
 */
package app.json.adapter;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Type adapter for java.sql.Date, using the "MMM d, yyyy" format.
 */
public final class SqlDateTypeAdapter extends TypeAdapter {

	  public final static TypeAdapterFactory FACTORY = new TypeAdapterFactory() {

		@Override
		public TypeAdapter create(Gson gson, TypeToken type) {
			return type.getRawType() == java.sql.Date.class ? 
					new SqlDateTypeAdapter() : null;
		}
	  };
	  /**
	   * Month abbreviations follow the JVM default locale.
	   */
	  private final DateFormat format = new SimpleDateFormat("MMM d, yyyy");

	  @SuppressWarnings("unchecked")
	  @Override
	  public void write(JsonWriter out, Object date) throws IOException {
	    // A value that is not a java.sql.Date throws ClassCastException here.
	    writeDate( out, (java.sql.Date)date );
	  }

	  @Override
	public synchronized java.sql.Date read(JsonReader in) throws IOException {
	    if (in.peek() == JsonToken.NULL) {
	      in.nextNull();
	      return null;
	    }
	    try {
	    	// Only the day is kept. A string that does not match the pattern raises
	    	// ParseException, which is rethrown as JsonSyntaxException.
	    	final long timeLong = format.parse(in.nextString()).getTime();
	      return new java.sql.Date(timeLong);
	    } catch (ParseException e) {
	      throw new JsonSyntaxException(e);
	    }
	  }

	  public synchronized void writeDate(JsonWriter out, java.sql.Date value) throws IOException {
	    out.value(value == null ? null : format.format(value));
	  }
	}
