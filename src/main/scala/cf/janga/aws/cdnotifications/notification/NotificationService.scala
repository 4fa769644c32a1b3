/*
 * Contract for a notifier tied to one channel, which asynchronously sends news of a deployment to
 * the recipients in a setup and completes with a Boolean.
 */
package cf.janga.aws.cdnotifications.notification
import cf.janga.aws.cdnotifications.core.{Deployment, NotificationChannel, NotificationSetup}
import scala.concurrent.{ExecutionContext, Future}

trait NotificationService {
  val notificationChannel: NotificationChannel
  def newDeployment(deployment: Deployment, notificationSetup: NotificationSetup)
                   (implicit executionContext: ExecutionContext): Future[Boolean]
}
