/*
 * Sends the contact form through its servlet with AemHost and checks the mails that a GreenMail
 * SMTP server receives, and reads the form model's topics and error messages. The mail
 * configuration under MailServiceStandIn's class name is changed before the first call of host(),
 * because AemHost reads the configuration only when it is made. Without a host entry in that
 * configuration MailServiceStandIn gives no gateway, which is how the 400 case is reached.
 */
package com.melvivia.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.melvivia.core.models.ContactUsFormModel;
import com.melvivia.core.models.impl.ContactUsFormModelImpl;
import com.melvivia.core.models.internals.ScopeOfApplicationEntity;
import com.melvivia.stubs.MailServiceStandIn;

import jakarta.mail.Message;
import jakarta.mail.internet.MimeMessage;

import java.net.ServerSocket;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

class ContactUsTest extends AemHostTestBase {

	@RegisterExtension
	static final GreenMailExtension SMTP = new GreenMailExtension(ServerSetupTest.SMTP);

	private static final String CONTACT_US = ROOT + "/contactus.json";

	/**
	 * Must run before getJson or host(); it expects an entry for MailServiceStandIn in the example
	 * configuration, since put on a null map would throw.
	 */
	private void smtpPort(int port) {
		config.get(MailServiceStandIn.class.getName()).put("smtp.port", port);
	}

	@Test
	void servletSendsTheConfiguredMailToTheUserCcAndBcc() throws Exception {
		// The port is read from the running GreenMail server rather than written out.
		smtpPort(SMTP.getSmtp().getPort());
		JsonNode answer = getJson(CONTACT_US, Map.of("userEmail", "jane@example.com"));
		assertEquals(200, answer.get("statusCode").asInt());
		MimeMessage[] copies = SMTP.getReceivedMessages();
		// GreenMail keeps one message per recipient, so the TO, CC and BCC addresses give three
		// copies with the same headers; copies[0] stands for all of them.
		assertEquals(3, copies.length, "one copy each for the user, the CC and the BCC address");
		MimeMessage mail = copies[0];
		assertEquals("Thank you for contacting Melvivia", mail.getSubject());
		assertEquals("noreply@melvivia.example", mail.getFrom()[0].toString());
		assertEquals("jane@example.com", mail.getRecipients(Message.RecipientType.TO)[0].toString());
		assertEquals("sales@melvivia.example", mail.getRecipients(Message.RecipientType.CC)[0].toString());
		assertTrue(GreenMailUtil.getBody(mail).contains("<p>We have received your message and will answer soon.</p>"));
	}

	@Test
	void servletAnswers500ForAnEmptyAddress() throws Exception {
		smtpPort(SMTP.getSmtp().getPort());
		// An empty address must end in a 500 answer before anything reaches the SMTP server.
		JsonNode answer = getJson(CONTACT_US, Map.of("userEmail", ""));
		assertEquals(500, answer.get("statusCode").asInt());
		assertEquals("Email Exception : Unable to send email.", answer.get("message").asText());
		assertEquals(0, SMTP.getReceivedMessages().length);
	}

	@Test
	void servletAnswers400WithoutAGateway() throws Exception {
		// With the entry gone, AemHost gives MailServiceStandIn an empty map, so there is no host,
		// getGateway returns null and the servlet is expected to answer 400.
		config.remove(MailServiceStandIn.class.getName());
		assertEquals(400, getJson(CONTACT_US, Map.of("userEmail", "jane@example.com")).get("statusCode").asInt());
	}

	@Test
	void servletAnswers500WhenTheSendFails() throws Exception {
		// Opening a socket on port 0 takes a free port and closing it leaves nothing listening
		// there, so the send is refused; MailServiceStandIn turns the EmailException into a
		// MailingException, whose name the answer's message is expected to start with.
		try (ServerSocket closed = new ServerSocket(0)) {
			smtpPort(closed.getLocalPort());
		}
		JsonNode answer = getJson(CONTACT_US, Map.of("userEmail", "jane@example.com"));
		assertEquals(500, answer.get("statusCode").asInt());
		assertTrue(answer.get("message").asText().startsWith("MailingException"));
	}

	@Test
	void formModelGivesTopicsAndErrorMessagesAsOneJsonObject() throws Exception {
		ContactUsFormModelImpl form = (ContactUsFormModelImpl) host().model(ROOT + "/contactus", ContactUsFormModel.class);
		assertEquals(List.of("Hospitals", "Care homes"),
				form.getScopeOfApplication().stream().map(ScopeOfApplicationEntity::getTopic).toList());
		assertEquals("Send", form.getSendButton());
		JsonNode messages = new ObjectMapper().readTree(form.getErrorMessageMap());
		// The map is expected to hold 15 keys, and a key whose text is empty, such as
		// errorMsgCity, stays in it with "".
		assertEquals(15, messages.size());
		assertEquals("Please enter your first name.", messages.get("errorMsgFirstName").asText());
		assertEquals("Thank you, your message was sent.", messages.get("emailSuccessMessage").asText());
		assertEquals("", messages.get("errorMsgCity").asText());
	}
}
