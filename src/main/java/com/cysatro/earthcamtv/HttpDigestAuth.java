/*
 * Answers an HTTP Digest challenge on a connection whose request has already been made.
 * tryDigestAuthentication reads the WWW-Authenticate header, splits its parameters with
 * parseChallenge, hashes the credentials and the request line with md5, and builds the
 * Authorization header from them. It disconnects the old connection and returns a new, unsent one
 * to the same URL with the same method, which the caller then sends. Any other response code, or a
 * challenge that is not Digest, returns the input connection unchanged.
 */
package com.cysatro.earthcamtv;

import java.io.IOException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HTTP Digest authentication (RFC 2617, MD5) for a camera URL: when the server answers 401 with a
 * Digest challenge, a new connection carrying the computed Authorization header is returned.
 */
public class HttpDigestAuth {

    /**
     * Group 1 is the key; group 3 holds a quoted value without its quotes, and group 4 an unquoted
     * value that ends at a comma or whitespace. For example, realm="cam 1", qop=auth gives realm →
     * cam 1 and qop → auth.
     */
    private static final Pattern CHALLENGE_PARAM = Pattern.compile("(\\w+)=(\"([^\"]*)\"|([^,\\s]*))");

    private HttpDigestAuth() {
    }

    public static HttpURLConnection tryDigestAuthentication(HttpURLConnection input, String username,
                                                            String password) throws IOException {
        String auth = input.getHeaderField("WWW-Authenticate");
        // getResponseCode sends the request if it has not gone out yet; the prefix test ignores
        // case, so "digest" also matches.
        if (input.getResponseCode() != HttpURLConnection.HTTP_UNAUTHORIZED || auth == null
                || !auth.trim().regionMatches(true, 0, "Digest", 0, 6)) {
            return input;
        }
        Map<String, String> challenge = parseChallenge(auth.trim().substring(6));
        URL url = input.getURL();
        String method = input.getRequestMethod();
        String uri = url.getFile().isEmpty() ? "/" : url.getFile();
        String realm = challenge.get("realm");
        String nonce = challenge.get("nonce");
        String opaque = challenge.get("opaque");
        String qop = challenge.get("qop");

        String ha1 = md5(username + ":" + realm + ":" + password);
        String ha2 = md5(method + ":" + uri);
        String header;
        // contains("auth") also matches "auth-int" and lists such as "auth,auth-int"; each of
        // these takes the qop=auth branch.
        if (qop != null && qop.contains("auth")) {
            String nc = "00000001";
            // nc stays at 1 because each call signs one request, with a fresh random 64-bit client
            // nonce written in hex.
            String cnonce = new BigInteger(64, new SecureRandom()).toString(16);
            String response = md5(ha1 + ":" + nonce + ":" + nc + ":" + cnonce + ":auth:" + ha2);
            header = "Digest username=\"" + username + "\", realm=\"" + realm + "\", nonce=\"" + nonce
                    + "\", uri=\"" + uri + "\", qop=auth, nc=" + nc + ", cnonce=\"" + cnonce
                    + "\", response=\"" + response + "\"";
        } else {
            // Without qop the response is MD5(HA1:nonce:HA2), with no nc or cnonce.
            String response = md5(ha1 + ":" + nonce + ":" + ha2);
            header = "Digest username=\"" + username + "\", realm=\"" + realm + "\", nonce=\"" + nonce
                    + "\", uri=\"" + uri + "\", response=\"" + response + "\"";
        }
        if (opaque != null) {
            header += ", opaque=\"" + opaque + "\"";
        }
        // Only the method and the Authorization header carry over to the new connection; no other
        // request property is copied.
        input.disconnect();

        HttpURLConnection result = (HttpURLConnection) url.openConnection();
        result.setRequestMethod(method);
        result.setRequestProperty("Authorization", header);
        return result;
    }

    private static Map<String, String> parseChallenge(String params) {
        Map<String, String> values = new HashMap<>();
        Matcher matcher = CHALLENGE_PARAM.matcher(params);
        while (matcher.find()) {
            values.put(matcher.group(1), matcher.group(3) != null ? matcher.group(3) : matcher.group(4));
        }
        return values;
    }

    private static String md5(String text) {
        try {
            // BigInteger(1, digest) reads the 16 bytes as a positive number, and %032x pads it
            // back to 32 hex digits, so a digest that starts with byte 0x0a keeps its leading
            // zero.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.ISO_8859_1));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
