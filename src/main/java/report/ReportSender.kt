/*
 * Bundles four unrelated jobs behind two untyped fields, holder and payload, whose contents depend
 * on which constructor built the object. The context constructor stores a report base address for
 * postProjectMetrics. The no-argument constructor stores two parallel lists that addPrefixRange
 * and populateCountryPrefixes fill. The shapes constructor stores a directory owner and a file
 * name for createMarkerFile, and the queue constructor stores the queue that onCanceled uses. Each
 * method casts the fields to the types its own constructor put there, so calling a method on an
 * instance built by another constructor fails with a ClassCastException.
 */
package report

import android.content.Context
import android.util.Log
import com.microsoft.clarity.models.DynamicConfig
import cg.QueueConfig
import cg.QueueItem
import cg.TaskQueue
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kr.ConnectionSettings
import mg.CardItemClickListener
import nu.StringUtils
import p.HttpHelper
import ui.DefaultShapes

class ReportSender : CardItemClickListener {
   /**
    * Exposed as a plain Java field and typed Any? because it holds a Context, a list of range
    * arrays, a DefaultShapes or a TaskQueue, depending on the constructor used; payload is shaped
    * by the constructor in the same way.
    */
   @JvmField
   val holder: Any?
   @JvmField
   val payload: Any?

   constructor(context: Context) {
      this.holder = context
      // Uses the fetched dynamic config's reportUrl when one is available, and otherwise a fixed
      // default address; postProjectMetrics later keeps only the protocol and host of this value.
      this.payload = if (DynamicConfig.isFetched(context)) {
         DynamicConfig(context).reportUrl
      } else {
         "https://www.clarity.ms/"
      }
   }

   constructor() {
      // Two empty lists that addPrefixRange grows in step, so that index i of holder and index i
      // of payload describe the same entry.
      this.holder = ArrayList<IntArray?>()
      this.payload = ArrayList<String?>()
   }

   /**
    * The file name and the object whose directory receives it; only createMarkerFile uses them.
    */
   constructor(shapes: DefaultShapes?, markerName: String?) {
      this.payload = markerName
      this.holder = shapes
   }

   constructor(queue: TaskQueue?, config: QueueConfig?) {
      this.holder = queue
      this.payload = config
   }

   fun postProjectMetrics(projectId: String, body: String?): Boolean {
      // Needs the context constructor, where payload is the base address string; URL parsing
      // throws MalformedURLException if that string is null or malformed.
      val url = URL(this.payload as String?)
      val path = StringUtils.replace("report/project/{pid}/metrics", "{pid}", projectId)
      val connection: HttpURLConnection = HttpHelper.openConnection(url.protocol + "://" + url.host + "/" + path, "POST", ConnectionSettings.DEFAULT)
      // The body is written before the status is checked, and the method returns whatever
      // HttpHelper.isSuccessful reports for this connection.
      HttpHelper.writeBody(connection, body)
      return HttpHelper.isSuccessful(connection)
   }

   /**
    * Appends one range and its code to the two parallel lists. The arrays hold either one value or
    * two, so readers must handle both lengths. Needs the no-argument constructor and is not itself
    * synchronized.
    */
   @Suppress("UNCHECKED_CAST")
   fun addPrefixRange(countryCode: String?, range: IntArray?) {
      (this.holder as MutableList<IntArray?>).add(range)
      (this.payload as MutableList<String?>).add(countryCode)
   }

   fun createMarkerFile() {
      // Read before the try so that the catch block can put the name in its log message.
      val markerName = this.payload
      try {
         // Only IOException is caught, so a wrong holder type escapes as a ClassCastException. A
         // false result from createNewFile for an existing file is ignored, which leaves that
         // marker in place.
         val shapes = this.holder as DefaultShapes
         val name = markerName as String?
         File(shapes.directory, name).createNewFile()
      } catch (e: IOException) {
         // The failure is logged and swallowed, so the caller gets no signal that the file was not
         // created.
         Log.e("FirebaseCrashlytics", "Error creating marker: " + markerName, e)
      }
   }

   /**
    * Implements the listener callback by asking the stored queue to cancel the stored payload;
    * needs the queue constructor.
    */
   override fun onCanceled() {
      (this.holder as TaskQueue).cancel(this.payload as QueueItem?)
   }

   // Country codes for numeric prefix ranges; filled only once.
   @Synchronized
   fun populateCountryPrefixes() {
      // The emptiness of holder is the only guard. The lock makes concurrent calls of this method
      // fill the lists once, and any later call returns without change.
      if ((this.holder as List<*>).isEmpty()) {
         // Entries are added in ascending order of first value and leave gaps between ranges: 385
         // has an HR entry of its own, while 20 to 29 match no entry.
         this.addPrefixRange("US/CA", intArrayOf(0, 19))
         this.addPrefixRange("US", intArrayOf(30, 39))
         this.addPrefixRange("US/CA", intArrayOf(60, 139))
         this.addPrefixRange("FR", intArrayOf(300, 379))
         this.addPrefixRange("BG", intArrayOf(380))
         this.addPrefixRange("SI", intArrayOf(383))
         this.addPrefixRange("HR", intArrayOf(385))
         this.addPrefixRange("BA", intArrayOf(387))
         this.addPrefixRange("DE", intArrayOf(400, 440))
         this.addPrefixRange("JP", intArrayOf(450, 459))
         this.addPrefixRange("RU", intArrayOf(460, 469))
         this.addPrefixRange("TW", intArrayOf(471))
         this.addPrefixRange("EE", intArrayOf(474))
         this.addPrefixRange("LV", intArrayOf(475))
         this.addPrefixRange("AZ", intArrayOf(476))
         this.addPrefixRange("LT", intArrayOf(477))
         this.addPrefixRange("UZ", intArrayOf(478))
         this.addPrefixRange("LK", intArrayOf(479))
         this.addPrefixRange("PH", intArrayOf(480))
         this.addPrefixRange("BY", intArrayOf(481))
         this.addPrefixRange("UA", intArrayOf(482))
         this.addPrefixRange("MD", intArrayOf(484))
         this.addPrefixRange("AM", intArrayOf(485))
         this.addPrefixRange("GE", intArrayOf(486))
         this.addPrefixRange("KZ", intArrayOf(487))
         this.addPrefixRange("HK", intArrayOf(489))
         // JP appears twice, as do US/CA, PE and AZ, so a search by code can find more than one
         // range.
         this.addPrefixRange("JP", intArrayOf(490, 499))
         this.addPrefixRange("GB", intArrayOf(500, 509))
         this.addPrefixRange("GR", intArrayOf(520))
         this.addPrefixRange("LB", intArrayOf(528))
         this.addPrefixRange("CY", intArrayOf(529))
         this.addPrefixRange("MK", intArrayOf(531))
         this.addPrefixRange("MT", intArrayOf(535))
         this.addPrefixRange("IE", intArrayOf(539))
         this.addPrefixRange("BE/LU", intArrayOf(540, 549))
         this.addPrefixRange("PT", intArrayOf(560))
         this.addPrefixRange("IS", intArrayOf(569))
         this.addPrefixRange("DK", intArrayOf(570, 579))
         this.addPrefixRange("PL", intArrayOf(590))
         this.addPrefixRange("RO", intArrayOf(594))
         this.addPrefixRange("HU", intArrayOf(599))
         this.addPrefixRange("ZA", intArrayOf(600, 601))
         this.addPrefixRange("GH", intArrayOf(603))
         this.addPrefixRange("BH", intArrayOf(608))
         this.addPrefixRange("MU", intArrayOf(609))
         this.addPrefixRange("MA", intArrayOf(611))
         this.addPrefixRange("DZ", intArrayOf(613))
         this.addPrefixRange("KE", intArrayOf(616))
         this.addPrefixRange("CI", intArrayOf(618))
         this.addPrefixRange("TN", intArrayOf(619))
         this.addPrefixRange("SY", intArrayOf(621))
         this.addPrefixRange("EG", intArrayOf(622))
         this.addPrefixRange("LY", intArrayOf(624))
         this.addPrefixRange("JO", intArrayOf(625))
         this.addPrefixRange("IR", intArrayOf(626))
         this.addPrefixRange("KW", intArrayOf(627))
         this.addPrefixRange("SA", intArrayOf(628))
         this.addPrefixRange("AE", intArrayOf(629))
         this.addPrefixRange("FI", intArrayOf(640, 649))
         this.addPrefixRange("CN", intArrayOf(690, 695))
         this.addPrefixRange("NO", intArrayOf(700, 709))
         this.addPrefixRange("IL", intArrayOf(729))
         this.addPrefixRange("SE", intArrayOf(730, 739))
         this.addPrefixRange("GT", intArrayOf(740))
         this.addPrefixRange("SV", intArrayOf(741))
         this.addPrefixRange("HN", intArrayOf(742))
         this.addPrefixRange("NI", intArrayOf(743))
         this.addPrefixRange("CR", intArrayOf(744))
         this.addPrefixRange("PA", intArrayOf(745))
         this.addPrefixRange("DO", intArrayOf(746))
         this.addPrefixRange("MX", intArrayOf(750))
         this.addPrefixRange("CA", intArrayOf(754, 755))
         this.addPrefixRange("VE", intArrayOf(759))
         this.addPrefixRange("CH", intArrayOf(760, 769))
         this.addPrefixRange("CO", intArrayOf(770))
         this.addPrefixRange("UY", intArrayOf(773))
         this.addPrefixRange("PE", intArrayOf(775))
         this.addPrefixRange("BO", intArrayOf(777))
         this.addPrefixRange("AR", intArrayOf(779))
         this.addPrefixRange("CL", intArrayOf(780))
         this.addPrefixRange("PY", intArrayOf(784))
         this.addPrefixRange("PE", intArrayOf(785))
         this.addPrefixRange("EC", intArrayOf(786))
         this.addPrefixRange("BR", intArrayOf(789, 790))
         this.addPrefixRange("IT", intArrayOf(800, 839))
         this.addPrefixRange("ES", intArrayOf(840, 849))
         this.addPrefixRange("CU", intArrayOf(850))
         this.addPrefixRange("SK", intArrayOf(858))
         this.addPrefixRange("CZ", intArrayOf(859))
         this.addPrefixRange("YU", intArrayOf(860))
         this.addPrefixRange("MN", intArrayOf(865))
         this.addPrefixRange("KP", intArrayOf(867))
         this.addPrefixRange("TR", intArrayOf(868, 869))
         this.addPrefixRange("NL", intArrayOf(870, 879))
         this.addPrefixRange("KR", intArrayOf(880))
         this.addPrefixRange("TH", intArrayOf(885))
         this.addPrefixRange("SG", intArrayOf(888))
         this.addPrefixRange("IN", intArrayOf(890))
         this.addPrefixRange("VN", intArrayOf(893))
         this.addPrefixRange("PK", intArrayOf(896))
         this.addPrefixRange("ID", intArrayOf(899))
         this.addPrefixRange("AT", intArrayOf(900, 919))
         this.addPrefixRange("AU", intArrayOf(930, 939))
         // This is the second AZ entry; the first covers only 476.
         this.addPrefixRange("AZ", intArrayOf(940, 949))
         this.addPrefixRange("MY", intArrayOf(955))
         this.addPrefixRange("MO", intArrayOf(958))
      }
   }
}
