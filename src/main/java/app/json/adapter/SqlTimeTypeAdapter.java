/*
 * Converts java.sql.Time to and from JSON strings in the "hh:mm:ss a" pattern, with JSON null
 * mapped to null. FACTORY creates an adapter only for the exact raw type java.sql.Time. read and
 * writeTime lock on the adapter because they share one SimpleDateFormat, which is not thread-safe.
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
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Type adapter for java.sql.Time, using the "hh:mm:ss a" format.
 */
public final class SqlTimeTypeAdapter extends TypeAdapter {

	public final static TypeAdapterFactory FACTORY = new TypeAdapterFactory() {

		@Override
		public TypeAdapter create(Gson gson, TypeToken type) {

			return type.getRawType() == java.sql.Time.class ? 
					new SqlTimeTypeAdapter() : null;
		}
	};
	/**
	 * hh is the 1 to 12 clock hour and a is the AM/PM marker, so 13:05:00 is written as 01:05:00
	 * PM.
	 */
	private final DateFormat format = new SimpleDateFormat("hh:mm:ss a");

	@SuppressWarnings("unchecked")
	@Override
	public void write(JsonWriter out, Object date) throws IOException {
		writeTime( out, (java.sql.Time)date );
	}

	@SuppressWarnings("static-access")
	@Override
	public synchronized java.sql.Time read(JsonReader in) throws IOException {
		if (in.peek() == JsonToken.NULL) {
			in.nextNull();
			return null;
		}
		try {
			final Date date = format.parse(in.nextString());
			// The text holds no date, so the parsed instant falls on the epoch day in the default
			// time zone.
			return new Time(date.getTime());
		} catch (ParseException e) {
			throw new JsonSyntaxException(e);
		}
	}

	public synchronized void writeTime(JsonWriter out, java.sql.Time time) throws IOException {
		out.value(time == null ? null : format.format(time));
	}
}
