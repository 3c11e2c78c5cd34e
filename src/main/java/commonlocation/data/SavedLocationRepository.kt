package commonlocation.data

import android.content.Context
import app.settings2.DebugConfig
import app.model.CommonLocationModel
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.data.database.LocationSearchDatabase
import logging.Logger

class SavedLocationRepository private constructor(private val context: Context) {

  companion object Factory {

    @Volatile
    private var _instance: SavedLocationRepository? = null

    fun getInstance(application: Context): SavedLocationRepository {
      // Double-checked locking: the unlocked read of the volatile field skips the lock once set,
      // and the second read inside the lock stops two threads each building an instance.
      return _instance ?: synchronized(this) {
        val instance = _instance
        if (instance != null) {
          instance
        } else {
          // The application context is kept rather than any shorter-lived context, since this
          // instance lives as long as the process.
          val appContext = application.applicationContext
          val newInstance = SavedLocationRepository(appContext)
          _instance = newInstance
          newInstance
        }
      }
    }
  }

  val dao: CommonLocationDao = LocationSearchDatabase.getInstance(context).commonLocationDao()

  // ===== Common Location Methods =====

  /**
   * Add a new custom location (maximum 5)
   */
  suspend fun addCustomLocation(model: CommonLocationModel): Boolean {
    return try {
      val countBefore = dao.countCustomLocations()
      // The cap of 5 is checked with a separate count before the insert, so two concurrent calls
      // can both see 4 and both insert, ending with 6 custom rows.
      if (countBefore >= 5) {
        Logger.warn("Cannot add more custom locations. Max limit reached: 5")
        return false
      }
      // Custom rows are stored with type "CUSTOM", which is what countCustomLocations counts
      // against the limit.
      dao.insert(CommonLocation.Factory.create(model, "CUSTOM"))
      Logger.info("Custom location added: ${model.name}")
      true
    } catch (e: Exception) {
      Logger.error(e, "Error adding custom location")
      false
    }
  }

  /** Stores the place picked for home on the destination screen; true when it was saved. */
  suspend fun save(model: CommonLocationModel): Boolean = setHomeLocation(model)

  /** Stores the place picked for Company (the nav tab's first Company tap); true when it was saved. */
  suspend fun check(model: CommonLocationModel): Boolean = setCompanyLocation(model)

  /** True when the place cannot be used as a start point: it has no coordinates. */
  fun validateStart(model: CommonLocationModel): Boolean = hasNoPoint(model)

  /** True when the place cannot be used as a destination: it has no coordinates. */
  fun validateEnd(model: CommonLocationModel): Boolean = hasNoPoint(model)

  private fun hasNoPoint(model: CommonLocationModel): Boolean =
    model.latitude == 0.0 && model.longitude == 0.0

  suspend fun canAddMore(): Boolean = canAddCustomLocation()

  /**
   * Check if can add more custom locations
   */
  suspend fun canAddCustomLocation(): Boolean {
    return try {
      // A failed count reports false, so the UI blocks adding rather than allowing past the cap.
      dao.countCustomLocations() < 5
    } catch (e: Exception) {
      Logger.error(e, "Error checking if can add more custom locations")
      false
    }
  }

  /**
   * Delete common location by ID (default HOME and COMPANY locations are kept)
   */
  suspend fun deleteCommonLocation(id: String): Boolean {
    return try {
      val location = dao.getById(id)
      if (location == null) {
        Logger.warn("Common location not found for deletion: $id")
        return false
      }
      
      // Prevent deletion of default HOME and COMPANY locations
      if (location.type == "HOME" || location.type == "COMPANY") {
        Logger.warn("Cannot delete default location: ${location.type}")
        return false
      }

      // Debug switch that forces the deletion to fail
      if (DebugConfig.isDebugCrashEnabled()) {
        // Thrown inside the try, so callers only see false and the row is not deleted; the
        // exception is logged like any other failure.
        throw IllegalArgumentException("dddddd")
      }
      
      dao.deleteById(id)
      Logger.info("Common location deleted: $id")
      true
    } catch (e: Exception) {
      Logger.error(e, "Error deleting common location")
      false
    }
  }

  /**
   * Ensure default HOME and COMPANY locations exist with hardcoded empty data
   */
  suspend fun ensureDefaultLocations() {
    try {
      // Ensure HOME exists
      val homeLocation = dao.getByType("HOME")
      // Defaults use fixed ids "0" and "1" with empty name and address and 0.0 coordinates;
      // getHomeLocation and getCompanyLocation treat an empty address as unset.
      if (homeLocation == null) {
        val now = System.currentTimeMillis()
        dao.insert(
          CommonLocation(
            id = "0",
            name = "",
            address = "",
            latitude = 0.0,
            longitude = 0.0,
            type = "HOME",
            createdAt = now,
            updatedAt = now
          )
        )
        Logger.info("Created default home location")
      }

      // Ensure COMPANY exists
      val companyLocation = dao.getByType("COMPANY")
      if (companyLocation == null) {
        val now = System.currentTimeMillis()
        dao.insert(
          CommonLocation(
            id = "1",
            name = "",
            address = "",
            latitude = 0.0,
            longitude = 0.0,
            type = "COMPANY",
            createdAt = now,
            updatedAt = now
          )
        )
        Logger.info("Created default company location")
      }
    } catch (e: Exception) {
      Logger.error(e, "Error ensuring default locations exist")
    }
  }

  /**
   * Get all common locations with default HOME and COMPANY
   */
  suspend fun getAllCommonLocations(): List<CommonLocationModel> {
    return try {
      // Runs on every list read so HOME and COMPANY placeholders always appear, even right after a
      // fresh install.
      ensureDefaultLocations() // Ensure defaults exist
      dao.getAll()
          .sortedWith(FunctionComparator(LocationComparatorFunction()))
          .map { it.toModel() }
    } catch (e: Exception) {
      Logger.error(e, "Error getting all common locations with defaults")
      emptyList()
    }
  }

  /**
   * Get common location by ID
   */
  suspend fun getCommonLocationById(id: String): CommonLocationModel? {
    return try {
      dao.getById(id)?.toModel()
    } catch (e: Exception) {
      Logger.error(e, "Error getting common location by id")
      null
    }
  }

  /**
   * Get common location by type
   */
  suspend fun getCommonLocationByType(type: String): CommonLocationModel? {
    return try {
      dao.getByType(type)?.toModel()
    } catch (e: Exception) {
      Logger.error(e, "Error getting common location by type")
      null
    }
  }

  /**
   * Get company location
   */
  suspend fun getCompanyLocation(): CommonLocationModel? {
    val company = getCommonLocationByType("COMPANY")
    // An empty address marks the placeholder row, so it reads as no company location set.
    return if (company != null && company.address.isNotEmpty()) company else null
  }

  /**
   * Get count of custom locations
   */
  suspend fun getCustomLocationsCount(): Int {
    return try {
      dao.countCustomLocations()
    } catch (e: Exception) {
      Logger.error(e, "Error getting custom locations count")
      0
    }
  }

  /**
   * Get home location
   */
  suspend fun getHomeLocation(): CommonLocationModel? {
    val home = getCommonLocationByType("HOME")
    // An empty address marks the placeholder row, so it reads as no home location set.
    return if (home != null && home.address.isNotEmpty()) home else null
  }

  /**
   * Set company location
   */
  suspend fun setCompanyLocation(model: CommonLocationModel): Boolean {
    return try {
      // Whether this replaces the existing COMPANY row or adds a second one depends on the id
      // CommonLocation.Factory.create assigns and the DAO's insert conflict rule.
      dao.insert(CommonLocation.Factory.create(model, "COMPANY"))
      Logger.info("Company location set: ${model.name}")
      true
    } catch (e: Exception) {
      Logger.error(e, "Error setting company location")
      false
    }
  }

  /**
   * Set home location
   */
  suspend fun setHomeLocation(model: CommonLocationModel): Boolean {
    return try {
      dao.insert(CommonLocation.Factory.create(model, "HOME"))
      Logger.info("Home location set: ${model.name}")
      true
    } catch (e: Exception) {
      Logger.error(e, "Error setting home location")
      false
    }
  }

  /**
   * Update existing common location (HOME, COMPANY, CUSTOM)
   */
  suspend fun updateCommonLocation(id: String, model: CommonLocationModel): Boolean {
    return try {
      val existing = dao.getById(id)
      if (existing == null) {
        Logger.warn("Common location not found for update: $id")
        return false
      }
      
      // The id, type and createdAt come from the stored row, so an update never changes which kind
      // of location this is.
      val updated = CommonLocation.copyWith(
        entity = existing,
        name = model.name,
        address = model.address,
        latitude = model.latitude,
        longitude = model.longitude,
        updatedAt = System.currentTimeMillis()
      )
      dao.update(updated)
      Logger.info("Common location updated: ${model.name}")
      true
    } catch (e: Exception) {
      Logger.error(e, "Error updating common location")
      false
    }
  }
}
