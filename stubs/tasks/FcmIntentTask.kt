// Stand-in for the context type ServerAuthCoroutine hands its flow, under an invented name.
package tasks

interface FcmIntentTask
