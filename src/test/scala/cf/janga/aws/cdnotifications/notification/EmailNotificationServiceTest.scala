/*
 * Checks the email notifier against an in-process GreenMail SMTP server: the recipient, subject
 * and CRLF-separated body for a sample deployment, and false results for an unsupported setup type
 * or when no server runs.
 */
package cf.janga.aws.cdnotifications.notification
import cf.janga.aws.cdnotifications.core._
import com.icegreen.greenmail.util.{GreenMail, ServerSetup}
import org.junit.Assert._
import org.junit.Test
import scala.concurrent.Await
import scala.concurrent.ExecutionContext.Implicits.global
import scala.concurrent.duration._

class EmailNotificationServiceTest {
  val emailSetup = EmailNotificationSetup("team", "team@localhost")
  /**
   * Blocks for up to a minute, so each test sees the completed result.
   */
  def send(setup: NotificationSetup) = Await.result(new EmailNotificationService("localhost", "bot@localhost", "secret")
    .newDeployment(Deployment("d-1", "app", "v2", "prod"), setup), 1.minute)

  @Test def emailsTheDeploymentSummary(): Unit = {
    val greenMail = new GreenMail(ServerSetup.SMTP)
    // Registers the sender's credentials, so the server accepts the service's login.
    greenMail.setUser("bot@localhost", "secret")
    greenMail.start()
    try {
      assertTrue(send(emailSetup))
      val message = greenMail.getReceivedMessages.head
      assertEquals("team@localhost", message.getAllRecipients.head.toString)
      assertEquals("Deployment d-1 successful", message.getSubject)
      assertEquals("Deployment id: d-1\r\nApplication: app\r\nRevision: v2\r\nDeployment group: prod", message.getContent)
    } finally greenMail.stop()
  }

  @Test def answersFalseWhenNothingIsSent(): Unit = {
    assertFalse(send(new NotificationSetup {}))
    // No server is started in this test, so this send cannot be delivered.
    assertFalse(send(emailSetup))
  }
}
