/*
 * Reads an Exchange mailbox through the EWS Java API. The constructor sets credentials, the
 * endpoint URL and an optional proxy on one ExchangeService. That service is kept for the object's
 * lifetime and reused by every receive call, which blocks on network I/O.
 */
package com.telmerel.workportal.utils;

import android.util.Log;

import java.net.URI;
import java.util.ArrayList;

import microsoft.exchange.webservices.data.core.ExchangeService;
import microsoft.exchange.webservices.data.core.WebProxy;
import microsoft.exchange.webservices.data.core.enumeration.misc.ExchangeVersion;
import microsoft.exchange.webservices.data.core.enumeration.property.WellKnownFolderName;
import microsoft.exchange.webservices.data.core.service.item.EmailMessage;
import microsoft.exchange.webservices.data.core.service.item.Item;
import microsoft.exchange.webservices.data.credential.WebCredentials;
import microsoft.exchange.webservices.data.search.FindItemsResults;
import microsoft.exchange.webservices.data.search.ItemView;

/**
 * 通过EWS读取Exchange收件箱(在后台线程调用)。
 * JVM设置了 https.proxyHost / https.proxyPort 时经该代理访问。
 */
public class ExchangeMailUtil {

    private final ExchangeService service;

    public ExchangeMailUtil(String url, String userName, String password) {
        service = new ExchangeService(ExchangeVersion.Exchange2010_SP2);
        service.setCredentials(new WebCredentials(userName, password));
        // URI.create throws IllegalArgumentException for a malformed url, so construction fails
        // early.
        service.setUrl(URI.create(url));
        String proxyHost = System.getProperty("https.proxyHost");
        if (!StringUtils.isEmpty(proxyHost)) {
            // The port defaults to 443 when only the host property is set; a port value that is
            // not numeric makes the constructor throw NumberFormatException.
            service.setWebProxy(new WebProxy(proxyHost, Integer.parseInt(System.getProperty("https.proxyPort", "443"))));
        }
    }

    /**
     * 读取收件箱最新的邮件
     *
     * @param count 最多读取的封数
     * @return 邮件列表，读取失败时返回null
     */
    public ArrayList<EmailMessage> receive(int count) {
        try {
            // ItemView(count) caps the request at count items.
            FindItemsResults<Item> results = service.findItems(WellKnownFolderName.Inbox, new ItemView(count));
            ArrayList<EmailMessage> mails = new ArrayList<>();
            for (Item item : results.getItems()) {
                // Items that are not EmailMessage are skipped, so the list can be shorter than
                // count.
                if (item instanceof EmailMessage) {
                    mails.add((EmailMessage) item);
                }
            }
            return mails;
        } catch (Exception e) {
            Log.e("ExchangeMailUtil", "receive failed", e);
            // Any failure, network or authentication included, is logged and returned as null,
            // unlike an empty list, which means no mail items were found.
            return null;
        }
    }
}
