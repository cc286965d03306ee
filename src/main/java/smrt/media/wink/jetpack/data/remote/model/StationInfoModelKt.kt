package smrt.media.wink.jetpack.data.remote.model

import smrt.media.wink.jetpack.data.database.StationInfoEntities

// Entity -> Model
fun StationInfoEntities.asDomainModel() = StationInfoModel(
    name,
    listOf(code1, code2, code3),
    listOf(line1, line2, line3),
    listOf(numb1, numb2, numb3),
    latitude,
    longitude
)

// Model -> Entity (the first constructor parameter keeps its default value)
fun StationInfoModel.toEntity() = StationInfoEntities(
    name = name,
    code1 = codes[0],
    code2 = codes[1],
    code3 = codes[2],
    line1 = lines[0],
    line2 = lines[1],
    line3 = lines[2],
    numb1 = numbs[0],
    numb2 = numbs[1],
    numb3 = numbs[2],
    latitude = latitude,
    longitude = longitude
)
