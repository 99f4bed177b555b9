/*
 * Renders one camera tile for a TV grid: a focusable card that shows a thumbnail loaded from a
 * URL, with a translucent strip along the bottom holding the title and a forward arrow. One
 * remembered colour state drives the title and arrow tint. Focus listeners on the card and on its
 * inner box switch that colour between yellow and white. Clicking anywhere on the card calls the
 * caller's onClick.
 */
package com.cysatro.earthcamtv.notification_center

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.ExperimentalTvMaterial3Api
import androidx.tv.material3.Icon
import coil.compose.AsyncImage

@OptIn(ExperimentalTvMaterial3Api::class)
@Composable
fun CameraListItemComposable (
    modifier: Modifier,
    imageUrl: String = "",
    title: String,
    onClick: () -> Unit
) {
    var borderColor by remember { mutableStateOf(Color.Transparent) }
    // Holds the tint shared by the title text and the arrow icon. It starts yellow and is only
    // changed by the two focus listeners below.
    var iconBackColor by remember { mutableStateOf(Color(0xFFFFEB3B)) }

    // Appends a focus listener to the caller's modifier, so the card's own focus turns the tint
    // yellow and losing focus turns it white.
    val modifierVar = modifier.onFocusChanged {
        iconBackColor = if (it.isFocused) {
            Color(0xFFFFEB3B)
        } else {
            Color.White
        }
    }
    // Gives the card 2 dp rounded corners. The focused border below uses a 1 dp corner radius
    // instead.
    val shape = CardDefaults.shape(
        shape = RoundedCornerShape(2.dp)
    )

    val border = CardDefaults.border(
        focusedBorder = Border(
            border = BorderStroke(2.dp, Color(0xFFFFEB3B)),
            shape = RoundedCornerShape(1.dp),
        ),
    )

    // The card is transparent at rest, and its container and content colours become yellow while
    // it has focus.
    val colors = CardDefaults.colors(
        containerColor = Color.Transparent,
        focusedContainerColor = Color(0xFFFFEB3B),
        focusedContentColor = Color(0xFFFFEB3B),
    )

    // Passes 1.1 as the scale argument and leaves every other scale setting at the library
    // defaults.
    val scale = CardDefaults.scale(
        scale = 1.1f
    )

    Card (
        onClick = {
            onClick()
        },
        modifier = modifierVar,
        shape = shape,
        colors = colors,
        scale = scale,
        border = border
    ) {
        // The inner box fills the card and is itself focusable. Its listener writes the same
        // yellow/white rule into the same state, so whichever focus change is reported last sets
        // the tint.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .focusable()
                .onFocusChanged {
                    iconBackColor = if (it.isFocused) {
                        Color(0xFFFFEB3B)
                    } else {
                        Color.White
                    }
                }
        ) {
            // Thumbnail image
            AsyncImage(
                model = imageUrl,
                contentDescription = "Camera Thumbnail"
            )
            // Overlay title
            Row (
                modifier = Modifier
                    .height(20.dp)
                    .fillMaxWidth()
                    .align(alignment = Alignment.BottomCenter)
                    .background(Color.Black.copy(alpha = 0.6f)),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            )
            {
                // Title label
                Text(
                    text = title,
                    color = iconBackColor,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier
                        .align(alignment = Alignment.CenterVertically)
                        .padding(start = 4.dp),
                    textAlign = TextAlign.Center
                )
                // Takes up all the row width the title leaves over, so the title stays at the
                // start and the arrow is pushed to the end.
                Spacer(modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                )
                // The padding is applied after size, so the 4 dp end padding sits inside the 16 dp
                // box and leaves the arrow 12 dp of width.
                Icon(
                    imageVector = Icons.Default.ArrowForward,
                    contentDescription = "Forward arrow",
                    modifier = Modifier
                        .size(16.dp)
                        .padding(end = 4.dp),
                    tint = iconBackColor
                )

            }
        }
    }
}
