/*
 * Builds a URL by appending the URL-fragment text form of a byte array to a fixed prefix.
 */
package com.mellanix.code.transformers;

import com.mellanix.code.crypter.URLFragmentEncoder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class URLCodeEncoder {
    private static final Logger logger = LoggerFactory.getLogger(URLCodeEncoder.class);
    private final String urlPrefix;

    public URLCodeEncoder(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }

    /**
     * For example, the bytes {0x05} become a sign marker 'b' plus digit index 5, which is ')', so
     * the result is the prefix followed by "b)".
     */
    public String encode(byte[] code) {
        logger.debug("Receipt data length {}", code.length);
        StringBuilder sb = new StringBuilder(urlPrefix);
        String val = URLFragmentEncoder.toURLFragment(code);
        logger.debug("Receipt data after fragment encoding {}", val.length());
        sb.append(val);
        return sb.toString();
    }
}
