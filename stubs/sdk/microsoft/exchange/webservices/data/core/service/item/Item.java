/* Stand-in for ews-java-api 2.0 (microsoft.exchange.webservices), written for this project from its callers: the served jar cannot run on Android or Robolectric (its Apache HttpClient 4.4 clashes with the org.apache.http classes built into android.jar: NoSuchFieldError INSTANCE on load). Reads the inbox with one EWS FindItem SOAP call over okhttp3. */
package microsoft.exchange.webservices.data.core.service.item;

import java.util.Date;

/** FindItem 返回的一项：主题与接收时间 */
public class Item {
    private final String subject;
    private final Date dateTimeReceived;

    /**
     * The library's Item is built from an ExchangeService instead.
     */
    public Item(String subject, Date dateTimeReceived) {
        this.subject = subject;
        this.dateTimeReceived = dateTimeReceived;
    }

    public String getSubject() {
        return subject;
    }

    public Date getDateTimeReceived() {
        return dateTimeReceived;
    }
}
