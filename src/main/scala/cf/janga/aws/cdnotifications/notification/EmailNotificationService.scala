/*
 * Sends a "deployment successful" email built from a Deployment's id, application, revision and
 * group, and yields whether it was sent. A new EmailSender is built on each call from the
 * constructor's SMTP server and credentials. A non-fatal send failure is logged and becomes false,
 * and any setup other than an email one yields false at once.
 */
package cf.janga.aws.cdnotifications.notification
import cf.janga.aws.cdnotifications.core.{Deployment, EmailChannel, EmailNotificationSetup, NotificationChannel, NotificationSetup}

import scala.concurrent.{ExecutionContext, Future}
import scala.util.control.NonFatal

class EmailNotificationService (smtpServer: String, username: String, password: String) extends NotificationService {
  private val logger = play.api.Logger.apply(this.getClass)
  override val notificationChannel: NotificationChannel = EmailChannel

  override def newDeployment(deployment: Deployment, notificationSetup: NotificationSetup)
                            (implicit executionContext: ExecutionContext): Future[Boolean] = {

    notificationSetup match {
      // Only the recipient address from the setup is used; its first field is ignored.
      case EmailNotificationSetup(_, emailAddress) => {
        val body =
          s"""Deployment id: ${deployment.deploymentId}
          |Application: ${deployment.applicationName}
          |Revision: ${deployment.version}
          |Deployment group: ${deployment.deploymentGroup}""".stripMargin
        // The subject carries only the deployment id, so notifications for different deployments
        // can be told apart.
        val subject = s"Deployment ${deployment.deploymentId} successful"

        new EmailSender(smtpServer = smtpServer, username = username, password = password).
          sendEmail("Codedeploy Notifications", emailAddress, subject, Some(body))
          .map { result =>
            logger.info(s"Sent email deployment notification for application ${deployment.applicationName}, deployment group ${deployment.deploymentGroup}")
            result
          }
          .recover {
            case NonFatal(e) =>
              logger.error(s"Error sending deployment notification for application ${deployment.applicationName}, deployment group ${deployment.deploymentGroup}")
              false
          }
      }
      // Any setup other than an email one completes at once with false, without sending anything.
      case invalidNotificationSetup => {
        logger.error(s"Notification $invalidNotificationSetup not applicable for newrelic notifications")
        Future.successful(false)
      }
    }
  }
}
