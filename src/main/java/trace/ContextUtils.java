package trace;

import androidx.annotation.Nullable;

import io.grpc.Context;
import io.opencensus.trace.BlankSpan;
import io.opencensus.trace.Span;

import static io.opencensus.internal.Utils.checkNotNull;

/**
 * Util methods to put a span in or get a span from the {@link Context}.
 */
public final class ContextUtils {

  /**
   * getCurrentSpan and withSpan both use this key, so each sees what the other stores.
   */
  public static final Context.Key<Span> SPAN_KEY =
      Context.key("opencensus-trace-span-key");

  /**
   * Returns the span from the provided {@link Context}.
   *
   */
  public static Span getCurrentSpan(Context context) {
    Span span = SPAN_KEY.get(checkNotNull(context, "context"));
    // Never returns null; when no span is stored it falls back to BlankSpan.INSTANCE.
    return span == null ? BlankSpan.INSTANCE : span;
  }

  /**
   * Returns a new {@link Context} which contains the given span.
   *
   */
  public static Context withSpan(Context context, @Nullable Span span) {
    // The context passed in is left as it was.
    return checkNotNull(context, "context").withValue(SPAN_KEY, span);
  }
}
