/*
 * Stand-in for AEM's mail service (com.day.cq.mailer.MessageGatewayService), for running the bundle
 * outside AEM: its gateway for commons-email's Email sends through SMTP to the host and port it is
 * configured with (smtp.host, smtp.port); with no host configured there is no gateway. A failed send
 * becomes a MailingException, as in AEM.
 */
package com.melvivia.stubs;

import com.day.cq.mailer.MailingException;
import com.day.cq.mailer.MessageGateway;
import com.day.cq.mailer.MessageGatewayService;

import java.util.Map;

import org.apache.commons.mail.Email;
import org.apache.commons.mail.EmailException;

public class MailServiceStandIn implements MessageGatewayService {

    private final Object host;
    private final Object port;

    public MailServiceStandIn(Map<String, Object> config) {
        this.host = config.get("smtp.host");
        this.port = config.get("smtp.port");
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> MessageGateway<T> getGateway(Class<? extends T> type) {
        if (host == null || !Email.class.isAssignableFrom(type)) {
            return null;
        }
        return (MessageGateway<T>) new MessageGateway<Email>() {

            @Override
            public boolean handles(Class<? extends Email> mailType) {
                return true;
            }

            @Override
            public void send(Email email) {
                email.setHostName(host.toString());
                email.setSmtpPort(Integer.parseInt(port.toString()));
                try {
                    email.send();
                } catch (EmailException e) {
                    throw new MailingException(e);
                }
            }
        };
    }
}
