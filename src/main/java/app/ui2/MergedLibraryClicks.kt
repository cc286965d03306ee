package app.ui2

// Library code that R8 merged into the app.ui2 click dispatchers, moved out of them here. It is not
// part of the build (left-out.txt names it): the branches of androidx.media3.ui.PlayerControlView
// (media3-ui) click listeners, and of two library listeners whose class is not identified
// (ClickHandler type 1, ActionClickListener type 0). Nothing in the app creates those types.

// from ClickHandler.kt
import androidx.media3.ui.c_2
            0 -> {
                c_2.a(target as c_2)
            }
            1 -> {
                ViewClickReceiver.handleClick(target as ViewClickReceiver, view)
            }

// from SafeClickHandler.kt
import androidx.media3.ui.c_2
            0 -> {
                c_2.a(target as c_2)
            }


// from MiscClickListener.kt
      0 -> {
        `object` as androidx.media3.ui.c_2.f_2
        val adapterPosition = `object`.adapterPosition
        val controlView = `object`.`this$0`
        val anchor = controlView.i0
        // Positions 0 and 1 need the anchor view, and the !! throws if it is null. Any other
        // position only dismisses the popup.
        when (adapterPosition) {
                0 -> {
                    controlView.e(
                        controlView.M,
                        anchor!!
                    )
                }
                1 -> {
                    controlView.e(
                        controlView.O,
                        anchor!!
                    )
                }
                else -> {
                    controlView.Q.dismiss()
                }
            }
      }


// from SwitchingClickListener.kt
      0 -> {
        `object` as androidx.media3.ui.c_2.a_2
        val controlView = `object`.`this$0$`
        val player = controlView.N0
        // Switch back to automatic track selection
        if (player != null && player.I(29)) {
            val parameters = controlView.N0.R()
            controlView.N0.Y(parameters.a().b(1).g(1).a())
            controlView.L.b[1] = controlView.resources.getString(R.string.exo_track_selection_auto)
            controlView.Q.dismiss()
        }
      }


// from ViewClickListener.kt
            0 -> {
                val controlView = (owner as androidx.media3.ui.c_2.i_2).`this$0$`
                val player = controlView.N0
                if (player != null && player.I(29)) {
                    val parameters = controlView.N0.R()
                    controlView.N0.Y(parameters.a().b(3).e().a())
                    controlView.Q.dismiss()
                }
            }

// from ActionClickListener.kt
            // Type 0 passes the click and the clicked view to the static ClickHandler.handleClick,
            // with owner cast to ClickHandler.
            0 -> ClickHandler.handleClick(owner as ClickHandler, view)
