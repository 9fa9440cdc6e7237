/*
 * Two URL helpers. checkDomainName reports whether an http or https URL's host is an entry in its
 * allow list or a subdomain of one. getHost takes the host part out of a URL by cutting the
 * string.
 */
package com.brivevel.partner.util;

import android.util.Log;

import java.net.URI;
import java.net.URISyntaxException;

public class NetworkDomainUtil {

    public static boolean checkDomainName(String inputUrl) throws URISyntaxException {
        Log.e("inputUrl",inputUrl);
        String[] ALLOW_URL = {"fhh5.jhgj"};
        if (inputUrl.startsWith("http://")||inputUrl.startsWith("https://")) {
            URI uri=null;
            // The query is cut off before parsing, so only the part before the '?' has to be a
            // valid URI.
            if (inputUrl.indexOf("?")!=-1){
                uri = new URI(inputUrl.substring(0,inputUrl.indexOf("?")));
            }else {
                uri = new URI(inputUrl);
            }

            String domain = uri.getHost();
            for (int i = 0; i < ALLOW_URL.length; i++) {
                String allowed = ALLOW_URL[i];
                // The leading dot makes only whole labels match. For example, the host
                // m.example.com matches the entry example.com, but notexample.com does not.
                if (domain.endsWith("." + allowed) || domain.equals(allowed)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * @Description 根据url获取host
     */
    public static String getHost(String url) {
        int doubleSlash = url.indexOf("://");
        if (doubleSlash == -1) {
            doubleSlash = 0;
        } else {
            doubleSlash += 3;
        }
        String host = url.substring(doubleSlash);
        int firstSlash = host.indexOf("/");
        if (firstSlash != -1) {
            host = host.substring(0, firstSlash);
        }
        return host;
    }
}
