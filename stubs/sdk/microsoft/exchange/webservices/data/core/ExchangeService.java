/* Stand-in for ews-java-api 2.0 (microsoft.exchange.webservices), written for this project from its callers: the served jar cannot run on Android or Robolectric (its Apache HttpClient 4.4 clashes with the org.apache.http classes built into android.jar: NoSuchFieldError INSTANCE on load). Reads the inbox with one EWS FindItem SOAP call over okhttp3. */
package microsoft.exchange.webservices.data.core;

import microsoft.exchange.webservices.data.core.enumeration.misc.ExchangeVersion;
import microsoft.exchange.webservices.data.core.enumeration.property.WellKnownFolderName;
import microsoft.exchange.webservices.data.core.service.item.EmailMessage;
import microsoft.exchange.webservices.data.core.service.item.Item;
import microsoft.exchange.webservices.data.credential.WebCredentials;
import microsoft.exchange.webservices.data.property.complex.EmailAddress;
import microsoft.exchange.webservices.data.search.FindItemsResults;
import microsoft.exchange.webservices.data.search.ItemView;

import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** EWS 服务：只有 FindItem（读文件夹里最新的若干封邮件） */
public class ExchangeService {
    private static final String TYPES = "http://schemas.microsoft.com/exchange/services/2006/types";
    private static final String MESSAGES = "http://schemas.microsoft.com/exchange/services/2006/messages";
    private final ExchangeVersion version;
    private WebCredentials credentials;
    private URI url;
    private WebProxy webProxy;

    public ExchangeService(ExchangeVersion version) {
        this.version = version;
    }

    public void setCredentials(WebCredentials credentials) {
        this.credentials = credentials;
    }

    public void setUrl(URI url) {
        this.url = url;
    }

    public void setWebProxy(WebProxy webProxy) {
        this.webProxy = webProxy;
    }

    /**
     * Unlike the library, where findItems is one of many service calls, this stub only runs
     * FindItem, always shallow with AllProperties and a fixed offset of 0, so only the view's page
     * size takes effect.
     */
    public FindItemsResults<Item> findItems(WellKnownFolderName folder, ItemView view) throws Exception {
        String soap = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:t=\"" + TYPES + "\" xmlns:m=\"" + MESSAGES + "\">"
                + "<soap:Header><t:RequestServerVersion Version=\"" + version + "\"/></soap:Header><soap:Body>"
                + "<m:FindItem Traversal=\"Shallow\"><m:ItemShape><t:BaseShape>AllProperties</t:BaseShape></m:ItemShape>"
                + "<m:IndexedPageItemView MaxEntriesReturned=\"" + view.getPageSize() + "\" Offset=\"0\" BasePoint=\"Beginning\"/>"
                + "<m:ParentFolderIds><t:DistinguishedFolderId Id=\"" + folder.name().toLowerCase(Locale.ROOT) + "\"/></m:ParentFolderIds>"
                + "</m:FindItem></soap:Body></soap:Envelope>";
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        if (webProxy != null) {
            client.proxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(webProxy.getHost(), webProxy.getPort())));
        }
        Request.Builder request = new Request.Builder().url(url.toString())
                .post(RequestBody.create(MediaType.parse("text/xml; charset=utf-8"), soap));
        // Only Basic authentication is sent, and only when a user name is set; with no or empty
        // user the request goes out unauthenticated.
        if (credentials != null && credentials.getUser() != null && !credentials.getUser().isEmpty()) {
            request.header("Authorization", Credentials.basic(credentials.getUser(), credentials.getPwd()));
        }
        byte[] body;
        try (Response response = client.build().newCall(request.build()).execute()) {
            // Failures come out as plain Exception with the HTTP code or EWS MessageText, not the
            // library's ServiceRequestException or ServiceResponseException types.
            if (!response.isSuccessful()) {
                throw new Exception("EWS request failed: HTTP " + response.code());
            }
            body = response.body().bytes();
        }
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body));
        Element message = (Element) doc.getElementsByTagNameNS(MESSAGES, "FindItemResponseMessage").item(0);
        if (message == null || !"Success".equals(message.getAttribute("ResponseClass"))) {
            throw new Exception("EWS FindItem failed: " + (message == null ? "no response" : text(message, MESSAGES, "MessageText")));
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        FindItemsResults<Item> results = new FindItemsResults<>();
        NodeList mails = message.getElementsByTagNameNS(TYPES, "Message");
        for (int i = 0; i < mails.getLength(); i++) {
            Element mail = (Element) mails.item(i);
            String received = text(mail, TYPES, "DateTimeReceived");
            Date date = received == null ? null : format.parse(received);
            EmailAddress from = mail.getElementsByTagNameNS(TYPES, "From").getLength() == 0 ? null
                    : new EmailAddress(text(mail, TYPES, "Name"));
            String isRead = text(mail, TYPES, "IsRead");
            results.getItems().add(new EmailMessage(text(mail, TYPES, "Subject"), date, from, isRead == null ? null : Boolean.valueOf(isRead)));
        }
        return results;
    }

    private static String text(Element parent, String ns, String name) {
        NodeList list = parent.getElementsByTagNameNS(ns, name);
        return list.getLength() == 0 ? null : list.item(0).getTextContent();
    }
}
