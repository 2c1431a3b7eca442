/*
 * Captures the type List<TimestampedEntry> for Gson deserialization at runtime.
 */
package app.push;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import model.TimestampedEntry;

public final class ServiceAction extends TypeToken<List<TimestampedEntry>> {
}
