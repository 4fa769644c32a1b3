/*
 * Sends one plain-text email per call through the configured SMTP host, running on the caller's
 * execution context.
 */
package cf.janga.aws.cdnotifications.notification
import jakarta.mail.{Message, Session, Transport}
import jakarta.mail.internet.{InternetAddress, MimeMessage}
import java.util.Properties
import scala.concurrent.{ExecutionContext, Future}

class EmailSender (smtpServer: String, username: String, password: String) {
  def sendEmail(senderName: String, to: String, subject: String, body: Option[String])
               (implicit executionContext: ExecutionContext): Future[Boolean] = Future {
    // A new session is built on each call, configured with the host alone.
    val message = new MimeMessage(Session.getInstance(new Properties { put("mail.smtp.host", smtpServer) }))
    message.setFrom(new InternetAddress(username, senderName))
    message.setRecipients(Message.RecipientType.TO, to)
    message.setSubject(subject)
    message.setText(body.getOrElse(""))
    // A send failure throws here and fails the Future, so true is the only value this method
    // completes with.
    Transport.send(message, username, password)
    true
  }
}
