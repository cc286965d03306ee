package app.domain.usecase

import app.repository.EntityDaoHolder

/**
 * Station search over the Vital API; the station view model holds it.
 */
class StationSearchRepository(val dao: EntityDaoHolder)
