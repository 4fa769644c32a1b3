/*
 * Plain data types for a deployment, the channel that notifies about it, and per-channel recipient
 * settings.
 */
package cf.janga.aws.cdnotifications.core

case class Deployment(deploymentId: String, applicationName: String, version: String, deploymentGroup: String)

trait NotificationChannel
case object EmailChannel extends NotificationChannel

trait NotificationSetup
case class EmailNotificationSetup(id: String, emailAddress: String) extends NotificationSetup
