package trace;

import ax.e_2;

import c00.h_2;

import jx.p;
import jx.w_2;

/**
 * Util methods to put a span in or get a span from the {@link ww.a_2}.
 */
public final class ContextUtils {

  /**
   * getCurrentSpan and withSpan both use this key, so each sees what the other stores.
   */
  public static final ww.a_2.k<w_2> SPAN_KEY =
      ww.a_2.V0("opencensus-trace-span-key");

  /**
   * Returns the span from the provided {@link ww.a_2}.
   *
   */
  public static w_2 getCurrentSpan(ww.a_2 context) {
    w_2 span = SPAN_KEY.b(e_2.f(context, "context"));
    // Never returns null; when no span is stored it falls back to p.e.
    return span == null ? p.e : span;
  }

  /**
   * Returns a new {@link ww.a_2} which contains the given span.
   *
   */
  public static ww.a_2 withSpan(ww.a_2 context, @h_2 w_2 span) {
    // The context passed in is left as it was.
    return e_2.f(context, "context").e2(SPAN_KEY, span);
  }
}
