/*
 * Evaluates one of two functions chosen by type: type 0 passes an event name and a static
 * parameter map to a PixelHandler, and any other type builds a URL with query parameters and sends
 * it through a PixelSender. The payload field holds the handler or sender, so its runtime class
 * must match type or the casts fail. Both paths reject malformed arguments through argument
 * checks.
 */
package app.analytics;

import android.net.Uri;

import app.util.Logger2;
import app.util.Preconditions;

import java.util.HashMap;
import java.util.Map;

public final class PixelFunction extends AbstractFunctionEvaluator {
  public final Object payload;
  public final int type;

  public PixelFunction(int type, Object payload) {
    this.type = type;
    this.payload = payload;
  }

  @Override
  public final Value evaluate(EvalContext evalContext, Value... values) {
    final InternalValue absentValue = InternalValue.ABSENT;
    switch (this.type) {
      case 0: {
        app.base.Preconditions.checkArgument(values.length > 0);
        app.base.Preconditions.checkArgument(values[0] instanceof StringValue);
        String eventName = ((StringValue) values[0]).value;
        Map<String, Object> eventParams = new HashMap<>();
        // The optional second argument, when present and not ABSENT, must be a NullValue whose
        // properties become the event parameters.
        if (values.length >= 2 && values[1] != absentValue) {
          app.base.Preconditions.checkArgument(values[1] instanceof NullValue);
          for (Map.Entry<String, Value> e : ((NullValue) values[1]).properties.entrySet()) {
            // Macro and dynamic property values fail the state check before any conversion through
            // toObject.
            app.base.Preconditions.checkState(!(e.getValue() instanceof MacroFunction));
            app.base.Preconditions.checkState(!Preconditions.isDynamic((Value) e.getValue()));
            eventParams.put(e.getKey(), ((Value) e.getValue()).toObject());
          }
        }
        return Preconditions.toValue(((PixelHandler) this.payload).handle(eventName, eventParams));
      }

      default: {
        app.base.Preconditions.checkArgument(values.length > 0);
        Value urlVal = values[0];
        app.base.Preconditions.checkArgument(!(urlVal instanceof InternalValue));
        // Missing second and third arguments default to ABSENT, which skips the parameters loop
        // and the unique-id send.
        Value additionalParamsVal = values.length > 1 ? values[1] : absentValue;
        app.base.Preconditions.checkArgument(
            (additionalParamsVal == absentValue) || (additionalParamsVal instanceof ArrayValue));
        Value prioritizeVal = values.length > 2 ? values[2] : absentValue;
        app.base.Preconditions.checkArgument(
            prioritizeVal == absentValue || !(prioritizeVal instanceof InternalValue));

        Uri.Builder uriBuilder = Uri.parse(com.bumptech.glide.e_2.x(urlVal)).buildUpon();
        if (additionalParamsVal != absentValue) {
          for (Value item : ((ArrayValue) additionalParamsVal).elements) {
            app.base.Preconditions.checkArgument(item instanceof NullValue);
            // Each property of each NullValue element is resolved against evalContext before being
            // appended, so a key repeated across elements appears more than once in the query.
            for (Map.Entry<String, Value> property : ((NullValue) item).properties.entrySet()) {
              uriBuilder.appendQueryParameter(
                  ((String) property.getKey()).toString(),
                  com.bumptech.glide.e_2.x(
                      Preconditions.resolve(evalContext, (Value) property.getValue())));
            }
          }
        }
        String finalUrl = uriBuilder.build().toString();

        final String message;
        // Without a third argument the pixel is sent with no unique extension; otherwise e_2.x of
        // that argument is passed as the third send parameter and logged as uniqueId.
        if (prioritizeVal == absentValue) {
          ((PixelSender) ((PixelSenderBase) this.payload)).send(finalUrl, null, null, null, null);
          message = "SendPixel: url = " + finalUrl;
        } else {
          String uniqueUrlExtension = com.bumptech.glide.e_2.x(prioritizeVal);
          ((PixelSender) ((PixelSenderBase) this.payload))
              .send(finalUrl, null, uniqueUrlExtension, null, null);
          message = "SendPixel: url = " + finalUrl + ", uniqueId = " + uniqueUrlExtension;
        }
        Logger2.debug(message);
        return absentValue;
      }
    }
  }
}
