CREATE TABLE rig_aps_figura_juridica (
	codigo_pais BIGINT,
	identificador_figura_juridica BIGINT,
	nombre_figura_juridica VARCHAR(255),
	fecha_fin DATE
);
