// Stand-in for Facebook's SDK error (not served here).
package com.facebook;

public class FacebookException extends RuntimeException {
}
