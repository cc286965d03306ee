package app.checkin

import app.repository.VitalDataSource
import app.session.SessionMutationService

/**
 * Campaign data and task check-in, over the Vital API, with the session service of the signed-in user.
 */
class CheckInRepository(
    val dataSource: VitalDataSource,
    val sessionService: SessionMutationService,
)
