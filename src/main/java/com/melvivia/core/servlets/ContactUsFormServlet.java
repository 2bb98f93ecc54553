package com.melvivia.core.servlets;

import com.day.cq.mailer.MailingException;
import com.day.cq.mailer.MessageGateway;
import com.day.cq.mailer.MessageGatewayService;
import com.melvivia.core.services.ContactUsConfigurationService;
import com.melvivia.core.utils.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.servlet.Servlet;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.mail.Email;
import org.apache.commons.mail.EmailException;
import org.apache.commons.mail.HtmlEmail;
import org.apache.sling.api.SlingHttpServletRequest;
import org.apache.sling.api.SlingHttpServletResponse;
import org.apache.sling.api.servlets.SlingSafeMethodsServlet;
import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

/* This Servlet is used to handle the submission of the "Contact Us" form.
 * It retrieves the user's email address from the request and sends an email
 * using the provided configuration and the message gateway.
 */
@Slf4j
@Component(service = Servlet.class, property = {
				"sling.servlet.methods=GET",
				"sling.servlet.resourceTypes=melvivia/components/contactUs",
				"sling.servlet.extensions=json"
})
public class ContactUsFormServlet extends SlingSafeMethodsServlet {

	public static final String UTF_8 = "UTF-8";
	public static final String USER_EMAIL = "userEmail";

	/* This is the MessageGatewayService that will be used to send the email. It is injected
	 * by the OSGi container.
	 */
	@Reference
	private MessageGatewayService messageGatewayService;

	@Reference
	private ContactUsConfigurationService contactUsConfigurationService;

	/* This method is called when a GET request is made to the servlet. It retrieves the
	 * user's email address from the request, sends the email using the sendEmail method,
	 * and sends a response back to the client.
	 */
	@Override
	protected void doGet(SlingHttpServletRequest request, SlingHttpServletResponse response) throws IOException {

		try {
			String recipients = request.getParameter(USER_EMAIL);
			sendEmail(contactUsConfigurationService.getEmailSubjectLine(),
							contactUsConfigurationService.getEmailMsgBody(), recipients, response);
		} catch (EmailException e) {
			log.error("EmailException Exception : Error while sending email", e);
			CommonUtils.sendResponse(response, SlingHttpServletResponse.SC_INTERNAL_SERVER_ERROR,
							"Email Exception : Unable to send email.", null);
		} catch (IOException e) {
			log.error("IOException Exception : Error while sending email", e);
			CommonUtils.sendResponse(response, SlingHttpServletResponse.SC_INTERNAL_SERVER_ERROR,
							"IOException Exception : Unable to send email.", null);
		} catch (AddressException e) {
			log.error("Address Exception : Error while sending email", e);
			CommonUtils.sendResponse(response, SlingHttpServletResponse.SC_INTERNAL_SERVER_ERROR,
							"AddressException Exception : Unable to send email.", null);
		}

	}

	/* This method sends the email using the provided email address, subject line, and message body.
	 * It also sends a response back to the client.
	 */
	protected void sendEmail(String subjectLine, String msgBody, String recipients, SlingHttpServletResponse response)
					throws EmailException, AddressException, IOException {

		// Create an HTML email message
		final HtmlEmail email = new HtmlEmail();
		email.setCharset(UTF_8);
		email.setHtmlMsg(msgBody);
		email.setSubject(subjectLine);
		email.setTo(getEmailList(recipients));
		if (getEmailList(contactUsConfigurationService.getCcEmail()).size() != 0) {
			email.setCc(getEmailList(contactUsConfigurationService.getCcEmail()));
		}
		if(getEmailList(contactUsConfigurationService.getBccEmail()).size() != 0){
			email.setBcc(getEmailList(contactUsConfigurationService.getBccEmail()));
		}
		email.setFrom(contactUsConfigurationService.getFromEmail());

		// Get the message gateway service for sending HTML emails
		final MessageGateway<Email> messageGateway = messageGatewayService
						.getGateway(Email.class);

		// Send the email.
		if (messageGateway != null) {
			log.info("Retrieved Message Gateway Successfully and message gateway is {}", messageGateway);
			// Send the email
			try {
				messageGateway.send(email);
				CommonUtils.sendResponse(response, SlingHttpServletResponse.SC_OK, "EmailSent Successfully", null);
			} catch (MailingException me) {
				log.error("Unable to send email, because connection is not established.");
				CommonUtils.sendResponse(response, SlingHttpServletResponse.SC_INTERNAL_SERVER_ERROR,
								"MailingException: Unable to send email connection is not established", null);
			}
		} else {
			log.error("The message gateway could not be retrieved.");
			CommonUtils.sendResponse(response, SlingHttpServletResponse.SC_BAD_REQUEST,
							"Bad Request: Unable to send email because of MessageGateway.", null);
		}

	}

	/* This method parses the given email address into an InternetAddress and returns it
	 * in a List; an empty input gives an empty List.
	 */
	protected List<InternetAddress> getEmailList(String recipients) throws AddressException {

		final List<InternetAddress> emailToList = new ArrayList<>();

		if (StringUtils.isNotEmpty(recipients)) {

			final InternetAddress emailAddress = new InternetAddress(recipients);
			emailToList.add(emailAddress);
		}

		return emailToList;

	}

}
