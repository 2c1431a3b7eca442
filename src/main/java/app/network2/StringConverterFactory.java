/*
 * Gives Retrofit a string converter for each parameter type, checking in this order: String, enum,
 * annotated Date, annotated Map, then everything else. Returning null for String leaves that type
 * to Retrofit's other factories or its built-in handling.
 */
package app.network2;

import kotlin.jvm.internal.Intrinsics;

import app.annotations.DateParam;
import app.annotations.MapParam;
import app.collections.ListUtils;
import app.convert.ValueConverter;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import retrofit2.Converter;
import retrofit2.Retrofit;

/** A converter factory that turns parameter values into strings */
public final class StringConverterFactory extends Converter.Factory {
	@Override
	public final Converter<?, String> stringConverter(
		final Type type,
		final Annotation[] annotations,
		final Retrofit retrofit
	) {
		Intrinsics.checkNotNullParameter(type, "type");
		Intrinsics.checkNotNullParameter(retrofit, "retrofit");

		if (Intrinsics.areEqual(type, String.class)) {
			return null;
		}
		if (type instanceof Class<?> c && c.isEnum()) {
			return new ValueConverter(24);
		}

		// A Date gets ValueConverter(25) only when a DateParam annotation is present; without one
		// it falls through to the final default.
		if (Intrinsics.areEqual(type, Date.class)) {
			final List<DateParam> dateAnnotations = new ArrayList<>();
			for (final Annotation annotation : annotations) {
				if (annotation instanceof DateParam) {
					dateAnnotations.add((DateParam) annotation);
				}
			}
			final DateParam dateAnnotation = (DateParam) ListUtils.firstOrNull(dateAnnotations);

			if (dateAnnotation != null) {
				return new ValueConverter(25);
			}
		}

		// Only a parameterized Map such as Map<String, Object> matches here. A raw Map type is a
		// plain Class, so it falls through to ValueConverter(27) even when MapParam is present.
		if (type instanceof ParameterizedType t) {
			if (Intrinsics.areEqual(t.getRawType(), Map.class)) {
				final List<MapParam> valueAnnotations = new ArrayList<>();
				for (final Annotation annotation : annotations) {
					if (annotation instanceof MapParam) {
						valueAnnotations.add((MapParam) annotation);
					}
				}
				final MapParam valueAnnotation = (MapParam) ListUtils.firstOrNull(valueAnnotations);

				if (valueAnnotation != null) {
					return new ValueConverter(26);
				}
			}
		}

		// Every non-String type not matched above ends here, for example an unannotated Date or a
		// List.
		return new ValueConverter(27);
	}
}
