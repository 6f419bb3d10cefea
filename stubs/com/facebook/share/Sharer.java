// Stand-in for Facebook's share result type (not served here).
package com.facebook.share;

public interface Sharer {
    final class Result {
    }
}
